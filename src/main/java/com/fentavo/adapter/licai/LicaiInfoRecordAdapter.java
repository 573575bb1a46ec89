package com.fentavo.adapter.licai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.config.Constants;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Investment records: masked nickname, amount in 元, and date.
 */
public class LicaiInfoRecordAdapter extends BaseAdapter {
    
	private LayoutInflater mInflater;
	private List<Map> listZHLNotice;
	private Context context;
	
    public LicaiInfoRecordAdapter(Context context,List<Map> listZHLNotice) {
    	mInflater = LayoutInflater.from(context);
    	this.listZHLNotice = listZHLNotice;
    	this.context = context;
    }
    
    /**
     * The number of items is the size of the record list.
     * 
     * @see android.widget.ListAdapter#getCount()
     */
    public int getCount() {
        return listZHLNotice.size();
    }

    /**
     * Items are not exposed; always returns null.
     * 
     * @see android.widget.ListAdapter#getItem(int)
     */
    public Object getItem(int position) {
        return null;
    }

    /**
     * Items have no ids; always returns 0.
     * 
     * @see android.widget.ListAdapter#getItemId(int)
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Make a view to hold each row.
     * 
     * @see android.widget.ListAdapter#getView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
    	LicaiInfoRecordView holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.left_and_righttopbottomnew, null);
            
            // Creates a ViewHolder and store references to the three children views
            // we want to bind data to.
            holder = new LicaiInfoRecordView();
            holder.text1View = (TextView) convertView.findViewById(R.id.left_and_righttopbottomnew_leftView);
            holder.text2View = (TextView) convertView.findViewById(R.id.left_and_righttopbottomnew_rightView1);
            holder.text3View = (TextView) convertView.findViewById(R.id.left_and_righttopbottomnew_rightView2);
            
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (LicaiInfoRecordView) convertView.getTag();
        }

        // Bind the data efficiently with the holder.
        if(listZHLNotice.get(position) != null){
        	
        	// investorNickname must be present, because toString() on a missing value throws.
        	String investorNickname = listZHLNotice.get(position).get("investorNickname").toString();

        	// For names over 4 chars the first two and last two are kept, so "abcdefg" becomes
        	// "ab****fg". Shorter names keep only the first char, so "abc" becomes "a****". An
        	// empty name stays empty.
        	if(investorNickname.length() > 4){
        		//姓名长度大于4
        		investorNickname = investorNickname.substring(0, 2) + "****" + investorNickname.substring(investorNickname.length()-2, investorNickname.length());
        	}else if(investorNickname.length() > 0){
        		//如果姓名长度小于等于4
        		investorNickname = investorNickname.substring(0, 1) + "****";
        	}
        			
            holder.text1View.setText(investorNickname);
            // investAmount must be a numeric string for the BigDecimal parse. For example, "5000"
            // is formatted by Constants.decimalFormat and then gets "元" appended.
            holder.text2View.setText(Constants.decimalFormat.format(new BigDecimal(listZHLNotice.get(position).get("investAmount").toString())) + "元");
            // "zidingyidate" is shown as given and must be present.
            holder.text3View.setText(listZHLNotice.get(position).get("zidingyidate").toString());
        }

        return convertView;
    }

}
