/*
 * Fills each row of a three-column revenue list from one JSON object of the adapter's array.
 * getLayout names the row layout. initCustomView looks up the row's three TextViews into a
 * RevenueView holder, and doProcess writes the values for a given position. Because doProcess
 * casts its holder to RevenueView, the holder it receives must be one that initCustomView built.
 */
package com.fentavo.adapter.revenue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.CustomView;
import com.fentavo.config.Constants;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class RevenueAdapter extends CustomAdapter {

	/**
	 * Method Name: RevenueAdapter Description:构造方法 IN Param: @param context
	 * IN Param: @param array
	 */
	public RevenueAdapter(Context context, JSONArray array) {
		super(context, array);
	}

	/**
	 * Method Name: getLayout Description:获得layout文件资源ID
	 * 
	 * @return layout文件资源ID Return Data:
	 */
	@Override
	public int getLayout() {
		return R.layout.revenuemain_info;
	}

	/**
	 * Method Name: initCustomView Description:初始化CustomVIew的方法
	 * 
	 * @return CustomView Return Data:
	 */
	@Override
	public CustomView initCustomView(View view, int id) {
		RevenueView customViewT = new RevenueView();
		customViewT.leftView = (TextView) view
				.findViewById(R.id.revenuemain_info_left);
		customViewT.centerView = (TextView) view
				.findViewById(R.id.revenuemain_info_center);
		customViewT.rightView = (TextView) view
				.findViewById(R.id.revenuemain_info_right);

		return customViewT;
	}

	/**
	 * Method Name: doProcess Description:做适配处理
	 */
	@Override
	public void doProcess(CustomView customViewT, JSONArray array, int position,
			View view, ViewGroup parent) {
		RevenueView customView = (RevenueView) customViewT;
		// Each element of the array must be a JSON object, and position indexes straight into the
		// array.
		JSONObject jso = (JSONObject) array.get(position);
		customView.leftView.setText(jso.getString("m"));
		// Amounts go through the shared "#0.00" format, so 3.5 shows as 3.50 and 0 shows as 0.00.
		customView.centerView.setText(Constants.decimalFormat.format(jso.getDouble("ds")));
		customView.rightView.setText(Constants.decimalFormat.format(jso.getDouble("ys")));
	}
}
