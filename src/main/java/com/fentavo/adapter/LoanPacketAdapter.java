/*
 * Shows LoanPacketInfo entries in item_loan_packet rows with money, rate and time text. getView
 * keeps a LoanPacketView holder as the row's tag, so a recycled row skips the view lookups and
 * only rebinds the text.
 */
package com.fentavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.info.LoanPacketInfo;

import java.util.List;

public class LoanPacketAdapter extends BaseAdapter {

	public LoanPacketAdapter(Context c, List<LoanPacketInfo> list) {
		mInflater = LayoutInflater.from(c);
		plist = list;
		this.context = c;
	}
	
	public int getCount() {
		return plist.size();
	}

	public Object getItem(int position) {
		return plist.get(position);
	}

	/**
	 * The id of an entry is its current position.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView,
			ViewGroup parent) {
		
		LoanPacketView holder;
		if (convertView == null) {
			holder = new LoanPacketView();
			convertView = mInflater.inflate(R.layout.item_loan_packet,null);
			holder.moneyView = (TextView)convertView.findViewById(R.id.tv_money);
			holder.rateView = (TextView)convertView.findViewById(R.id.tv_rate);
			holder.timeView = (TextView)convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (LoanPacketView) convertView.getTag();
		}
		// A null entry skips binding. Otherwise each getter's result is shown through toString, so
		// a null result throws NullPointerException.
		if (plist.get(position) != null) {
			holder.moneyView.setText(plist.get(position).getMoney().toString());
			holder.rateView.setText(plist.get(position).getRate().toString());
			holder.timeView.setText(plist.get(position).getTime().toString());	
		}

		return convertView;
	}
	
	private Context context;
	private List<LoanPacketInfo> plist;
	private LayoutInflater mInflater;
}
