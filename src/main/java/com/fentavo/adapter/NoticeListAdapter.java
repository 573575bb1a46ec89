/*
 * Fills item_notice rows from a JSON array of notices through CustomAdapter's hooks. getLayout
 * names the layout, and initCustomView gathers the views into a MyMessageView holder. doProcess
 * writes the entry's title and issue date and records the entry's ID on the holder.
 */
package com.fentavo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.adapter.my.message.MyMessageView;
import com.fentavo.utils.DateUtil;

import java.util.Date;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class NoticeListAdapter extends CustomAdapter {

	public NoticeListAdapter(Context c, JSONArray jsonArr) {
		super(c, jsonArr);
	}
	
	@Override
	public int getLayout() {
		return R.layout.item_notice;
	}
	
	@Override
	public CustomView initCustomView(View convertView, int position) {
		MyMessageView holder = new MyMessageView();
		holder.titleView = ((TextView) convertView.findViewById(R.id.tv_title));
		holder.contentView = ((TextView) convertView.findViewById(R.id.tv_content));
		holder.my_message_info_round = ((TextView)convertView.findViewById(R.id.tv_round));
		holder.dateView = ((TextView) convertView.findViewById(R.id.tv_date));
		holder.my_message_info_redpoint = ((ImageView)convertView.findViewById(R.id.tv_states));
		return holder;
	}

	@Override
	public void doProcess(CustomView holder, JSONArray jsonArr,int position,View convertView,ViewGroup parent) {
		MyMessageView holderT = (MyMessageView)holder;
		JSONObject jsonO = jsonArr.getJSONObject(position);
		 
		String title = jsonO.get("TITLE").toString().trim();
		// ISSUE_TIME must be a nested object with a numeric time field, which is read as
		// milliseconds since the epoch for Date.
		Long time = jsonO.getJSONObject("ISSUE_TIME")
				.getLong("time");
		String timestr = DateUtil
				.formatToYYYYMMDD(new Date(
						time));
		
		// The trimmed title is shown in the content view.
		holderT.contentView.setText(title);
		holderT.dateView.setText(timestr);
		// The red dot is hidden on every row.
		holderT.my_message_info_redpoint.setVisibility(View.GONE);
		// The trimmed ID goes into the id field inherited from CustomView, so code that holds the
		// tag can tell which notice the row shows.
		holderT.id = jsonO.get("ID").toString().trim();
	}
	
}
