/*
 * Shows a list of loan maps as recycled rows: title, rate, term, a summary line, a buy button and
 * an animated funding bar. getView reuses the SmallFragmentView tag of a recycled row, or inflates
 * a row and caches a new one, then binds the map at that position. Each bind starts a thread that
 * posts progress steps to handler, which finds the bar for the row position in mapProgressBar.
 * Bars are moved between keys in that map, so a recycled bar follows only its newest position.
 */
package com.fentavo.adapter.licai;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.activity.licai.XDBDetailActivity;
import com.fentavo.config.Constants;
import com.fentavo.config.ConstantsMethod;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmallFragmentAdapter extends BaseAdapter
{
    private LayoutInflater mInflater;
    private List<Map> listZHLNotice;
    private Context context;
    /**
     * Maps a position to its bar. Each bar sits under at most one position, because it is removed
     * from its old key before it is stored again.
     */
    private Map<Integer,ProgressBar> mapProgressBar=new HashMap<Integer, ProgressBar>();

    public SmallFragmentAdapter(Context context, List<Map> listZHLNotice)
    {
        this.mInflater = LayoutInflater.from(context);
        this.listZHLNotice = listZHLNotice;
        this.context = context;
    }

    public int getCount()
    {
        return listZHLNotice.size();
    }

    public Object getItem(int arg0)
    {
        return null;
    }

    public long getItemId(int arg0)
    {
        return 0;
    }

    /**
     * Bound to the Looper of the thread that builds the adapter. The null check drops steps for a
     * position whose bar was recycled away, and any what other than 1, such as -1, is ignored.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    ProgressBar progressBar=mapProgressBar.get(msg.getData().getInt("position"));
                    if (progressBar != null) progressBar.setProgress(msg.getData().getInt(
                            "size"));
                    break;
            }
        };
    };

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final SmallFragmentView holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once. Otherwise the cached holder is reused.
        if (convertView == null)
        {
            holder = new SmallFragmentView();
            convertView = mInflater.inflate(R.layout.licai_smallloan, null);
            holder.text1View = (TextView) convertView.findViewById(R.id.licai_smallloan_text1);
            holder.text4View = (TextView) convertView.findViewById(R.id.licai_smallloan_text4);
            holder.text6View = (TextView) convertView.findViewById(R.id.licai_smallloan_text6);
            holder.licai_smallloan_bottom = (TextView) convertView.findViewById(R.id.licai_smallloan_bottom);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.licai_smallloan_myProssBarhandle);
            holder.button=(Button)convertView.findViewById(R.id.licai_smallloan_button);
            holder.licai_smalllian_imageview =(ImageView)convertView.findViewById(R.id.licai_smalllian_imageview) ;
            holder.licai_smalllian_textview =(TextView)convertView.findViewById(R.id.licai_smalllian_textview) ;
            convertView.setTag(holder);
        }
        else
        {
            holder = (SmallFragmentView) convertView.getTag();
        }
        // A null map at this position leaves the view unbound, so a recycled view keeps whatever
        // it last showed.
        if (listZHLNotice.get(position) != null)
        {
            String displaylogo = listZHLNotice.get(position).get("displaylogo").toString();
            if (displaylogo.contains(","))
            {
                String[] tags=displaylogo.split(",");
                holder.licai_smalllian_textview.setText(tags[0]);
            }
            else if (displaylogo.contains("，"))
            {
                String[] tags=displaylogo.split("，");
                holder.licai_smalllian_textview.setText(tags[0]);
            }
            else holder.licai_smalllian_textview.setText(displaylogo);

            // Visibility is set in both branches because a recycled row may have been hidden for
            // an earlier empty displaylogo.
            if(displaylogo.equals("")) holder.licai_smalllian_imageview.setVisibility(View.GONE);
            else holder.licai_smalllian_imageview.setVisibility(View.VISIBLE);

            // Every key read through toString here must be present in the map.
            final int catagory = Integer.parseInt(listZHLNotice.get(position).get("catagory").toString());
            holder.text1View.setText(listZHLNotice.get(position).get("title").toString());
            String rate = listZHLNotice.get(position).get("annualInterestRate")+"";
            holder.text4View.setText(Constants.decimalFormat.format(Double.parseDouble(rate)) + "%");
            // loanId and loanType are kept on the holder rather than in finals, so a click sends
            // the values of the row the holder was last bound to.
            holder.loanId=listZHLNotice.get(position).get("loanId").toString();
            holder.loanType=listZHLNotice.get(position).get("loanType").toString();
            String limit = listZHLNotice.get(position).get("termCount").toString();
            String limitType = listZHLNotice.get(position).get("termUnit").toString();
            String limitStr = "";
            // Unit 1 gives days and unit 3 gives months. Any other unit leaves the term text
            // blank.
            if ("1".equals(limitType)) limitStr = limit + "天";
            else if ("3".equals(limitType)) limitStr = limit + "个月";
            holder.text6View.setText(limitStr);

            String beginAmount = listZHLNotice.get(position).get("beginAmount").toString();
            BigDecimal biddingAmount = new BigDecimal(listZHLNotice.get(position).get("biddingAmount").toString());
            BigDecimal amount = new BigDecimal(listZHLNotice.get(position).get("amount").toString());
            BigDecimal shenyuMoney = amount.subtract(biddingAmount);
            String hkfs = "";
            // A productId of 1 to 3 picks that productTypeMap key, and any other id uses key 4.
            if ("1".equals(listZHLNotice.get(position).get("productId").toString())) hkfs = Constants.productTypeMap.get("1");
            else if ("2".equals(listZHLNotice.get(position).get("productId").toString())) hkfs = Constants.productTypeMap.get("2");
            else if ("3".equals(listZHLNotice.get(position).get("productId").toString())) hkfs = Constants.productTypeMap.get("3");
            else hkfs = Constants.productTypeMap.get("4");
            // shenyuMoney is amount minus biddingAmount, floored at 0 for display: 1000 and 250
            // show 750, while 1000 and 1200 show 0.
            holder.licai_smallloan_bottom.setText(beginAmount + "元起投" + "   | " + hkfs + " | " + "可投金额" + Constants.decimalFormat.format(shenyuMoney.compareTo(BigDecimal.ZERO) <= 0 ? 0 : shenyuMoney) + "元");

            int status = Integer.parseInt(listZHLNotice.get(position).get("status").toString());
            holder.button.setText(ConstantsMethod.buyLoanButtonStatus(status));
            // Each bind installs a new listener in place of the old one. catagory is captured at
            // bind time, while loanId and loanType are read from the holder when the button is
            // clicked.
            holder.button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v)
                {
                    Intent intent = new Intent(context, XDBDetailActivity.class);
                    holder.text1View.getText().toString().trim();
                    intent.putExtra("loanId",holder.loanId);
                    intent.putExtra("loanType",holder.loanType);
                    intent.putExtra("catagory",catagory);
                    context.startActivity(intent);
                }
            });


            // The percentage funded, truncated, so 333 of 1000 gives 33. A zero amount makes
            // divide throw ArithmeticException.
            final int processInt = biddingAmount.divide(amount, Constants.decimalDivideFormat).multiply(new BigDecimal(100)).intValue();
            final int ascPosition=position;
            holder.progressBar.setMax(100);
            // Replaces any earlier bar for this position, so later steps for the position go to
            // this bar. A recycled bar leaves the position it showed before, whose steps then
            // find no bar.
            mapProgressBar.values().remove(holder.progressBar);
            mapProgressBar.put(ascPosition, holder.progressBar);
            // Each bind starts its own thread, which sends processInt + 1 messages 10 ms apart
            // keyed by ascPosition. Steps from an earlier run whose position lost its bar are
            // dropped by the handler.
            new Thread(){
                public void run() {
                    for (int i = 0; i <= processInt; i++) {
                        try {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.getData().putInt("size", i);// 直接把i赋值过去就ok了
                            msg.getData().putInt("position",ascPosition);
                            handler.sendMessage(msg);
                            sleep(10);
                        } catch (Exception e) {
                            handler.obtainMessage(-1).sendToTarget();
                            e.printStackTrace();
                        }
                    }
                };
            }.start();

        }
        return convertView;
    }
}
