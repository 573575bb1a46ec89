/*
 * Lists the replies to one complaint, showing each reply's content and entry date from a list of
 * FeedBack objects. getView inflates the feedback layout and caches its two text views in a
 * FeedbackView tag for reuse. ComplainFeedbackAdapter also calls getView with a null parent to
 * measure each row.
 */
package com.fentavo.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.info.FeedBack;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<FeedBack> listZHLNotice;
	public FeedbackAdapter(Context context,List<FeedBack> listZHLNotice) {
		mInflater = LayoutInflater.from(context);
		this.listZHLNotice = listZHLNotice;
	}

	@Override
	public int getCount() {
		return listZHLNotice.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null and getItemId always returns 0, so callers read the list
		// directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedbackView holder;
		if (convertView == null) {
			holder = new FeedbackView();
			// Inflating with a null root ignores the layout_ attributes on the layout's root,
			// which also applies when the row is measured.
			convertView = mInflater.inflate(R.layout.feedback, null);
			holder.contentView = (TextView) convertView.findViewById(R.id.feedback_content);
			holder.dateView = (TextView) convertView.findViewById(R.id.feedback_date);
			convertView.setTag(holder);
		} else {
			holder = (FeedbackView) convertView.getTag();
		}
		holder.contentView.setText(listZHLNotice.get(position).getFeedback_content());
		holder.dateView.setText(listZHLNotice.get(position).getEntry_date());
		return convertView;
	}
}
