/*
 * Shows a list of TicketInfo loans with one freshly inflated row per getView call: title, rate,
 * term, a summary line, a buy button and an animated funding bar. Each call stores its bar in
 * mapProgressBar under the row position. It then starts a thread that posts the steps from 0 up to
 * the funded percentage to handler, which sets whichever bar is mapped to that position. The
 * button opens XDBDetailActivity for the row's loan.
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
import com.fentavo.info.TicketInfo;
import com.umeng.socialize.utils.Log;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoanListAdapter extends BaseAdapter
{
    private LayoutInflater mInflater;
    private List<TicketInfo> tList;
    private Context context;
    /**
     * Maps a row position to the bar created most recently for it. handler looks the bar up here
     * as each step arrives, so later steps land on the newest bar.
     */
    private Map<Integer,ProgressBar> mapProgressBar=new HashMap<Integer, ProgressBar>();
    public LoanListAdapter(Context context, List<TicketInfo> tList)
    {

        this.mInflater = LayoutInflater.from(context);
        this.tList = tList;
        this.context = context;
    }
    public int getCount()
    {
        return tList.size();
    }
    public Object getItem(int arg0)
    {
        return tList.get(arg0);
    }
    public long getItemId(int arg0)
    {
        return arg0;
    }
    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that builds the
     * adapter, and bar updates run on that thread. Any what other than 1, such as the -1 sent on
     * thread errors, is ignored.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    ProgressBar progressBar=mapProgressBar.get(msg.getData().getInt("position"));
                    progressBar.setProgress(msg.getData().getInt(
                            "size"));
                    break;
            }
        };
    };

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // convertView is not reused: every call inflates a new row, so no view state carries over
        // from an earlier position.
        View view = mInflater.inflate(R.layout.licai_smallloan, null);
        TextView text1View = (TextView) view.findViewById(R.id.licai_smallloan_text1);
        TextView text4View = (TextView) view.findViewById(R.id.licai_smallloan_text4);
        TextView text6View = (TextView) view.findViewById(R.id.licai_smallloan_text6);
        TextView licai_smallloan_bottom = (TextView) view.findViewById(R.id.licai_smallloan_bottom);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.licai_smallloan_myProssBarhandle);
        Button button = (Button) view.findViewById(R.id.licai_smallloan_button);

        ImageView licai_smalllian_imageview = (ImageView) view.findViewById(R.id.licai_smalllian_imageview);
        TextView licai_smalllian_textview = (TextView) view.findViewById(R.id.licai_smalllian_textview);

        // An empty displaylogo hides the image. Otherwise the label shows the part before the
        // first ASCII comma or, if there is none, before the first full-width comma, so "A,B"
        // shows "A".
        String displaylogo = tList.get(position).getDisplaylogo();
        if (displaylogo.equals("")) licai_smalllian_imageview.setVisibility(View.GONE);
        else if (displaylogo.contains(","))
        {
            String[] tags = displaylogo.split(",");
            licai_smalllian_textview.setText(tags[0]);
        }
        else if (displaylogo.contains("，"))
        {
            String[] tags = displaylogo.split("，");
            licai_smalllian_textview.setText(tags[0]);
        }
        else licai_smalllian_textview.setText(displaylogo);

        // catagory, loanId and loanType are captured as finals for the click listener, which sends
        // them as extras.
        final int catagory = Integer.parseInt(tList.get(position).getCatagory().toString());
        text1View.setText(tList.get(position).getTitle());
        String rate = tList.get(position).getAnnualInterestRate();
        text4View.setText(Constants.decimalFormat.format(Double.parseDouble(rate)) + "%");
        final String loanId = tList.get(position).getLoanId();
        final String loanType = tList.get(position).getLoanType();
        String limit = tList.get(position).getTermCount();
        String limitType = tList.get(position).getTermUnit();
        String limitStr = "";
        // A termUnit of "1" appends 天 to termCount and "3" appends 个月. Any other unit leaves the
        // term blank.
        if ("1".equals(limitType)) limitStr = limit + "天";
        else if ("3".equals(limitType)) limitStr = limit + "个月";
        text6View.setText(limitStr);

        String beginAmount = tList.get(position).getBeginAmount();
        BigDecimal biddingAmount = new BigDecimal(tList.get(position).getBiddingAmount());
        BigDecimal amount = new BigDecimal(tList.get(position).getAmount());
        BigDecimal shenyuMoney = amount.subtract(biddingAmount);
        String hkfs = "";
        // A productId of 1, 2 or 3 selects the productTypeMap entry with that key. Any other id,
        // including null, falls back to key 4.
        if ("1".equals(tList.get(position).getProductId())) hkfs = Constants.productTypeMap.get("1");
        else if ("2".equals(tList.get(position).getProductId())) hkfs = Constants.productTypeMap.get("2");
        else if ("3".equals(tList.get(position).getProductId())) hkfs = Constants.productTypeMap.get("3");
        else hkfs = Constants.productTypeMap.get("4");
        // The available amount is shenyuMoney, which is amount minus biddingAmount, shown as 0
        // when it is not positive. For an amount of 1000, a biddingAmount of 250 shows 750 and a
        // biddingAmount of 1200 shows 0.
        licai_smallloan_bottom.setText(beginAmount+"元起投" + "   | " + hkfs + " | " + "可投金额" + Constants.decimalFormat.format(shenyuMoney.compareTo(BigDecimal.ZERO) <= 0 ? 0 : shenyuMoney) + "元");

        // status must be an integer string, which ConstantsMethod.buyLoanButtonStatus turns into
        // the button label.
        int status = Integer.parseInt(tList.get(position).getStatus());
        button.setText(ConstantsMethod.buyLoanButtonStatus(status));
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                Intent intent = new Intent(context, XDBDetailActivity.class);
                intent.putExtra("loanId",loanId);
                intent.putExtra("loanType",loanType);
                intent.putExtra("catagory",catagory);
                context.startActivity(intent);
            }
        });

        // The funded percentage is biddingAmount / amount × 100 truncated by intValue, so 250 of
        // 1000 gives 25. amount must be nonzero, or divide throws ArithmeticException.
        final int processInt = biddingAmount.divide(amount, Constants.decimalDivideFormat).multiply(new BigDecimal(100)).intValue();
        final int ascPosition=position;
        String processDouble = biddingAmount.divide(amount, Constants.decimalDivideFormat).multiply(new BigDecimal(100)).toString();
        Log.e("LoanListAdapter","processDouble="+processDouble);
        Log.e("LoanListAdapter","processInt="+processInt);
        Log.e("LoanListAdapter", "ascPosition="+ascPosition);
        Log.e("LoanListAdapter", "amount="+amount);
        progressBar.setMax(100);
        mapProgressBar.put(ascPosition, progressBar);
        // Posts one message per step, 10 ms apart, so a 25% bar fills in 26 steps over about a
        // quarter second. Each message carries the step and the row position, not the bar itself.
        new Thread(){
            public void run() {
                for (int i = 0; i <= processInt; i++) {
                    try {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.getData().putInt("size", i);// 直接把i赋值过去就ok了
                        msg.getData().putInt("position", ascPosition);
                        handler.sendMessage(msg);
                        sleep(10);
                    } catch (Exception e) {
                        handler.obtainMessage(-1).sendToTarget();
                        e.printStackTrace();
                    }
                }
            };
        }.start();
        return view;
    }
}
