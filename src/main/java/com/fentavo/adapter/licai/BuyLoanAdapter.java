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
 * Two-column list. Each Map row supplies "text1" for the left view and "text2" for the right.
 */
public class BuyLoanAdapter extends BaseAdapter {
    
	private LayoutInflater mInflater;
	private List<Map> listZHLNotice;
	private Context context;
	
    public BuyLoanAdapter(Context context,List<Map> listZHLNotice) {
    	mInflater = LayoutInflater.from(context);
    	this.listZHLNotice = listZHLNotice;
    	this.context = context;
    }
    
    /**
     * The number of items is the size of the notice list.
     * 
     * @see android.widget.ListAdapter#getCount()
     */
    public int getCount() {
        // The list is read live, so changes to it show after notifyDataSetChanged. A null list
        // throws here.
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
    	BuyLoanView holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.left_and_right_nounderline, null);
            
            // Creates a ViewHolder and store references to the two children views
            // we want to bind data to.
            holder = new BuyLoanView();
            holder.text1View = (TextView) convertView.findViewById(R.id.left_and_right_nounderline_leftView);
            holder.text2View = (TextView) convertView.findViewById(R.id.left_and_right_nounderline_rightView);
            
            // The holder rides on the row's tag, so the else branch can only reuse rows created
            // here.
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (BuyLoanView) convertView.getTag();
        }

        // Bind the data efficiently with the holder.
        if(listZHLNotice.get(position) != null){
            // A null Map entry skips binding, and a recycled row then keeps the previous row's
            // text. Both keys must be present, because toString() on a missing value throws.
            holder.text1View.setText(listZHLNotice.get(position).get("text1").toString());
            holder.text2View.setText(listZHLNotice.get(position).get("text2").toString());
        }

        return convertView;
    }

}
