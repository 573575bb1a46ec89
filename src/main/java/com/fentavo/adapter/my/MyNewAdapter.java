/*
 * Shows a list with a single text per row from a JSONArray. getLayout gives mynew_info,
 * initCustomView keeps that layout's text view in a MyNewView, and doProcess sets it from the
 * object at the row's position.
 */
package com.fentavo.adapter.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.CustomView;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class MyNewAdapter extends CustomAdapter {
	
	public MyNewAdapter(Context context, JSONArray jsonArr) {
		super(context, jsonArr);
	}

	@Override
	public int getLayout() {
		return R.layout.mynew_info;
	}

	@Override
	public CustomView initCustomView(View convertView, int position) {
		MyNewView customViewT = new MyNewView();
		customViewT.leftView = (TextView)convertView.findViewById(R.id.myne_info_left);
		return customViewT;
	}

	@Override
	public void doProcess(CustomView customView, JSONArray jsonArr, int position, View convertView,
			ViewGroup parent) {
		MyNewView customViewT = (MyNewView) customView;
		JSONObject jsonObject = (JSONObject) jsonArr.get(position);
		// Each element must be a JSONObject with a "left" value, because toString is called on it.
		customViewT.leftView.setText(jsonObject.get("left").toString());
	}

}
