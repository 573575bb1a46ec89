/*
 * Turns each MyRecommendInfo into one row of the recommendation list: a masked friend name, a
 * reward-kind label, and two amount columns. The constructor's type value (1 or 2) picks which
 * amount field fills which column. Each call to getView inflates a fresh row and fills it from the
 * list entry at that position.
 */
package com.fentavo.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.info.MyRecommendInfo;

import java.util.List;

/**
 * 我的推荐的adapter
 *
 */
public class MyRecommendAdapter extends BaseAdapter {

	private List<MyRecommendInfo> mlList;
	private LayoutInflater inflater;
	/**
	 * Display mode: 1 and 2 each have their own column mapping in getView. Any other value leaves
	 * the texts at the layout defaults.
	 */
	private int type;
	private Context mContext;

	public MyRecommendAdapter(List<MyRecommendInfo> mlList, Context mContext,int type) {
		this.inflater = LayoutInflater.from(mContext);
		this.mlList = mlList;
		this.mContext = mContext;
		this.type = type;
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
		View view = inflater.inflate(R.layout.item_my_recommend, null);

		TextView tv_nickname = (TextView)view.findViewById(R.id.tv_nickname);
		TextView tv_state = (TextView)view.findViewById(R.id.tv_state);
		TextView tv_reward = (TextView)view.findViewById(R.id.tv_reward);
		TextView tv_money = (TextView)view.findViewById(R.id.tv_money);
		
		// In mode 1, entries of type 3 put getMoney1 in the money column and "-" in the reward
		// column. Other entries put getMoney2 under reward. Mode 2 below reverses which field each
		// column uses.
		if(type == 1){
			if(mlList.get(position).getType() == 3){
				tv_reward.setText("-");
				tv_money.setText(mlList.get(position).getMoney1() + "元");
			}else{
				tv_reward.setText(mlList.get(position).getMoney2() + "元");
				tv_money.setText("-");
			}
		
			
			String name = mlList.get(position).getFriend();
			// Shows only the first and last character around "**", so "Alice" becomes "A**e". A
			// one-character name repeats that character. The name must not be empty.
			tv_nickname.setText(name.substring(0, 1) + "**" + name.substring(name.length()-1, name.length()));
			// Status "5" shows the registration-reward label and "6" the investment-reward label.
			// Any other status keeps the layout's default text.
			if(mlList.get(position).getStats().equals("5")){
				tv_state.setText("注册奖励");
			}else if(mlList.get(position).getStats().equals("6")){
				tv_state.setText("投资奖励");
			}
		}else if(type ==2){
			// In mode 2, type-3 entries show getMoney2 in the money column. Other entries show
			// getMoney1 in the reward column.
			if(mlList.get(position).getType() == 3){
				tv_money.setText(mlList.get(position).getMoney2() + "元");
				tv_reward.setText("-");
				
			}else{
				tv_money.setText("-");
				tv_reward.setText(mlList.get(position).getMoney1() + "元");
			}
			String name = mlList.get(position).getFriend();
			tv_nickname.setText(name.substring(0, 1) + "**" + name.substring(name.length()-1, name.length()));
			if(mlList.get(position).getStats().equals("5")){
				tv_state.setText("注册奖励");
			}else if(mlList.get(position).getStats().equals("6")){
				tv_state.setText("投资奖励");
			}
		}
		
		return view;
	}
}
