package com.fentavo.adapter.licai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentavo.activity.R;

import java.util.List;
import java.util.Map;

/**
 * Repayment record list over Maps. Only the date column gets a value.
 */
public class JiaoYiRecordAdapter extends BaseAdapter {
    
	private LayoutInflater mInflater;
	private List<Map> listZHLNotice;
	private Context context;
	private int type;
	
    public JiaoYiRecordAdapter(Context context,List<Map> listZHLNotice, int type) {
    	mInflater = LayoutInflater.from(context);
    	this.listZHLNotice = listZHLNotice;
    	this.context = context;
    	this.type = type;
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
    	JiaoYiRecordView holder;

        if (convertView == null) {
            // Four-column layout: period, type, date and amount.
            convertView = mInflater.inflate(R.layout.my_loan_detail_info, null);
            
            holder = new JiaoYiRecordView();
            holder.text1View = (TextView) convertView.findViewById(R.id.my_loan_detail_info_qs);
            holder.text2View = (TextView) convertView.findViewById(R.id.my_loan_detail_info_zjlb);
            holder.text3View = (TextView) convertView.findViewById(R.id.my_loan_detail_info_yjhkr);
            holder.text4View = (TextView) convertView.findViewById(R.id.my_loan_detail_info_je);
            
            // The tag carries the holder, so recycled rows skip the lookups.
            convertView.setTag(holder);
        } else {
            holder = (JiaoYiRecordView) convertView.getTag();
        }

        if(listZHLNotice.get(position) != null){
        	// "zidingyidate" must be present or toString() throws. The other three columns are
        	// cleared so a recycled row shows no stale values.
        	holder.text3View.setText(listZHLNotice.get(position).get("zidingyidate").toString());
        	holder.text1View.setText("");
        	holder.text2View.setText("");
        	holder.text4View.setText("");
        }

        return convertView;
    }

}
