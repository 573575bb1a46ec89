/*
 * Renders the reward tiers of a referral program, one row per MyRewardInfo. Each row shows a
 * title, the investment range, the kind of friend investment that counts, the user's rebate
 * percentage, the tier's maximum reward and the amount already earned. Tiers with nothing earned
 * yet are drawn with the dimmed backgrounds and white text.
 */
package com.fentavo.adapter.my;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.config.Constants;
import com.fentavo.info.MyRewardInfo;

import java.util.List;

public class MyRewardAdapter extends BaseAdapter {

	private List<MyRewardInfo> mlList;
	private LayoutInflater inflater;
	private Context mContext;

	public MyRewardAdapter(List<MyRewardInfo> mlList, Context mContext) {
		this.inflater = LayoutInflater.from(mContext);
		this.mlList = mlList;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return mlList.size();
	}

	@Override
	public Object getItem(int position) {
		return mlList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		
		view = inflater.inflate(R.layout.item_my_reward, null);
		
		LinearLayout layout_right = (LinearLayout)view.findViewById(R.id.layout_right);
		LinearLayout layout_left = (LinearLayout)view.findViewById(R.id.layout_left);
		
		TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
		TextView tv_text = (TextView)view.findViewById(R.id.tv_text);
		TextView tv_money = (TextView)view.findViewById(R.id.tv_money);
		TextView tv_point = (TextView)view.findViewById(R.id.tv_point);
		TextView tv_reward = (TextView)view.findViewById(R.id.tv_reward);
		TextView tv_get = (TextView)view.findViewById(R.id.tv_get);
		
		tv_title.setText(mlList.get(position).getTitle());
		// Only the final tier may be open-ended. There, an end amount of 0 means "and above", so
		// begin 50000 with end 0 shows "50000元及以上". Earlier rows always print "begin-end元".
		if(position == mlList.size()-1){
			if(mlList.get(position).getTzeend() == 0){
				tv_money.setText(mlList.get(position).getTzebegin()+"元及以上");
			}else{
				tv_money.setText(mlList.get(position).getTzebegin()+"-"+mlList.get(position).getTzeend()+"元");
			}
		}else{
			tv_money.setText(mlList.get(position).getTzebegin()+"-"+mlList.get(position).getTzeend()+"元");
		}
		// Invest type 0 labels the tier as counting a friend's first investment, and 1 as counting
		// a friend's cumulative investment. Other values leave the layout text.
		if(mlList.get(position).getInvestType() == 0){
			tv_text.setText("好友首投");
		}else if(mlList.get(position).getInvestType() == 1){
			tv_text.setText("好友累计投资");
		}
		// The rebate point value goes through Double.valueOf and the shared
		// Constants.decimalFormat before the "%" is appended.
		tv_point.setText("您的返利点数:" + Constants.decimalFormat.format(Double.valueOf(mlList.get(position).getTjrfd()))+"%");
		// Html.fromHtml is used so that only the number is drawn in the highlight colour #73C5FF
		// while the surrounding words keep the default colour. The next line does the same for the
		// earned amount.
		tv_reward.setText(Html.fromHtml("本级最高奖励"+"<font color=\"#73C5FF\">"+Constants.decimalFormat.format(Double.valueOf(mlList.get(position).getTjrjl()))+"</font>"+"元"));
		tv_get.setText(Html.fromHtml("您已获得"+"<font color=\"#73C5FF\">"+Constants.decimalFormat.format(Double.valueOf(mlList.get(position).getLealnum()))+"</font>"+"元"));
		// When the earned amount is exactly 0, the row switches to the "false" background
		// drawables and white text. There is no else branch because every row is newly inflated
		// with the layout's own styling.
		if(mlList.get(position).getLealnum() == 0){
			layout_left.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_circle_false));
			layout_right.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_rant_false));
			
			tv_text.setTextColor(mContext.getResources().getColor(R.color.white));
			tv_title.setTextColor(mContext.getResources().getColor(R.color.white));
			tv_money.setTextColor(mContext.getResources().getColor(R.color.white));
		}
		return view;
	}
}
