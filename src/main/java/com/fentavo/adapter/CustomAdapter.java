/*
 * Base list adapter over a JSONArray, whose size is the row count. getView inflates the layout
 * named by getLayout and has the subclass build a CustomView holder in initCustomView. It stores
 * that holder as the row's tag and then calls doProcess to fill the row from the array entry at
 * that position.
 */
package com.fentavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.sf.json.JSONArray;

/**
 * @ClassName: CustomAdapter 
 * @Description: 定制Item的Adapter
 *
 */
public abstract class CustomAdapter extends BaseAdapter {
	public CustomAdapter(Context c, JSONArray jsonArr) {
		mInflater = LayoutInflater.from(c);
		this.jsonArr=jsonArr;
		this.context = c;
	}

	public int getCount() {
		return jsonArr.size();
	}

	public Object getItem(int position) {
		return null;
	}

	/**
	 * 获取itemID
	 */
	public long getItemId(int position) {
		return 0;
	}

	/**
	 *
	 * 功能描述: 主函数
	 *
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		// A row is inflated and bound only when the position differs from the previous call or no
		// view is offered. For example, position 3 followed by 3 again with a view returns that
		// view as it is, while 3 followed by 4 always inflates a new row, so a recycled view is
		// replaced.
		if (position != lastPosition || convertView == null) {// 优化1
			lastPosition = position;
			convertView = mInflater.inflate(getLayout(), null);
			// 元素初始化处理
			CustomView cv = initCustomView(convertView, position);
			convertView.setTag(cv);
			// 业务处理
			CustomView holder = (CustomView) convertView
					.getTag();
			
			// A null entry skips doProcess and keeps the freshly inflated, unfilled layout.
			if (jsonArr.get(position) != null) {
				doProcess(holder,jsonArr,position,convertView,parent);
			}
		}
		return convertView;
	}

	public Context getContext() { 
		return context; 
	}

	/**
	 * Runs after the holder is set as the tag; holder is the object initCustomView returned for
	 * this row.
	 */
	abstract public void doProcess(CustomView holder,JSONArray jsonArr,int position,View convertView,ViewGroup parent);
	abstract public CustomView initCustomView(View convertView,int position);
	abstract public int getLayout();

	private JSONArray jsonArr;
	protected Context context;
	private LayoutInflater mInflater;
	/**
	 * Starts at -1 so that the first call, at any position, counts as a change.
	 */
	private int lastPosition = -1;
}
