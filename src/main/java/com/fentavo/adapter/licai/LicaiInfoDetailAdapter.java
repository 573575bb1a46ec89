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
 * Label/value rows. The type "jiekuanreninfo" selects the alternate layout, and anything else uses
 * left_and_right.
 */
public class LicaiInfoDetailAdapter extends BaseAdapter {
    
	private LayoutInflater mInflater;
	private List<Map> listZHLNotice;
	private Context context;
	/**
	 * Fixed at construction, so every recycled convertView comes from the same layout branch and
	 * holds a matching holder.
	 */
	private String type;
	
    public LicaiInfoDetailAdapter(Context context,List<Map> listZHLNotice, String type) {
    	mInflater = LayoutInflater.from(context);
    	this.listZHLNotice = listZHLNotice;
    	this.context = context;
    	this.type = type;
    }
    
    /**
     * The number of items is the size of the detail list.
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
    	LicaiInfoDetailView holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
        	
        	holder = new LicaiInfoDetailView();
        	
        	// Calling equals on the literal keeps this null-safe, so a null type takes the else
        	// branch.
        	if("jiekuanreninfo".equals(type)){
        		convertView = mInflater.inflate(R.layout.left_and_right_nounderline_ziti, null);
                holder.text1View = (TextView) convertView.findViewById(R.id.left_and_right_nounderline_ziti_leftView);
                holder.text2View = (TextView) convertView.findViewById(R.id.left_and_right_nounderline_ziti_rightView);
        	}else{
        		convertView = mInflater.inflate(R.layout.left_and_right, null);
                holder.text1View = (TextView) convertView.findViewById(R.id.left_and_right_leftView);
                holder.text2View = (TextView) convertView.findViewById(R.id.left_and_right_rightView);
        	}
        	
            // Both branches store the same holder type, so the cast in the else branch below holds
            // for either layout.
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (LicaiInfoDetailView) convertView.getTag();
        }

        // Bind the data efficiently with the holder.
        if(listZHLNotice.get(position) != null){
            holder.text1View.setText(listZHLNotice.get(position).get("text1").toString());
            // A missing "text2" shows as empty, while "text1" must be present or toString()
            // throws. A null entry skips binding.
            holder.text2View.setText(listZHLNotice.get(position).get("text2") == null ? "" : listZHLNotice.get(position).get("text2").toString());
        }

        return convertView;
    }

}
