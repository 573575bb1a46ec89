/*
 * Plain BaseAdapter over a list of maps, showing each map's text1 and text2 values in the left and
 * right text views of one row. getView inflates a row only when no recycled view is given and
 * keeps its WorryPolicyView in the view's tag, so recycled rows skip the lookups.
 */
package com.fentavo.adapter.my;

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
 * 投资-[安心保障]-自动投标，显示已经投标的最高年化利率的标   弹出界面显示详情信息
 */
public class WorryPolicyAdapter extends BaseAdapter {
	   
	private LayoutInflater mInflater;  
	private List<Map> listZHLNotice;
	private Context context;
    public WorryPolicyAdapter(Context context,List<Map> listZHLNotice) { 
    	mInflater = LayoutInflater.from(context);
    	this.listZHLNotice=listZHLNotice;
    	this.context = context;
    }  

	@Override
	public int getCount() {
		return listZHLNotice.size();
	}
	   
	/**
	 * getItem returns null and getItemId returns 0 for every position, so callers cannot get row
	 * data back through these methods.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}
	
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorryPolicyView holder;  
        if (convertView == null) {  
            
        	holder = new WorryPolicyView();  
        	convertView = mInflater.inflate(R.layout.my_licai_worry_policydetail_info, null);
        	holder.text1View=(TextView) convertView.findViewById(R.id.my_licai_worry_policydetail_info_leftView);
        	holder.text2View=(TextView) convertView.findViewById(R.id.my_licai_worry_policydetail_info_rightView);
            // The holder is stored as the tag so the else branch can read it back when this view
            // is recycled.
            convertView.setTag(holder);  
        } else {  
            holder = (WorryPolicyView) convertView.getTag();  
        }  
        // A null map skips the update, so a recycled row keeps the text it showed before. A
        // missing key throws NullPointerException on toString.
        if(listZHLNotice.get(position)!=null){
        	holder.text1View.setText(listZHLNotice.get(position).get("text1").toString());
        	holder.text2View.setText(listZHLNotice.get(position).get("text2").toString());
        }
        return convertView; 
	}
}
