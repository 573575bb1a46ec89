/*
 * Lists records from a JSONArray, each row showing "name", "date", "phone" and "time" strings. As
 * a CustomAdapter, it provides the my_jiekuan_info layout and collects its four text views into a
 * MyJiekuanView. doProcess then sets them from the JSONObject at the row's position.
 */
package com.fentavo.adapter.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.CustomView;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class MyJiekuanAdapter extends CustomAdapter {
	
	public MyJiekuanAdapter(Context context, JSONArray jsonArr) {
		super(context, jsonArr);
	}

	@Override
	public int getLayout() {
		return R.layout.my_jiekuan_info;
	}

	@Override
	public CustomView initCustomView(View convertView, int position) {
		// Looks up the four text views once per inflated row, for reuse on later binds.
		MyJiekuanView customViewT = new MyJiekuanView();
		customViewT.nameView = (TextView)convertView.findViewById(R.id.my_jiekuan_info_name);
		customViewT.dateView = (TextView)convertView.findViewById(R.id.my_jiekuan_info_date);
		customViewT.phoneView = (TextView)convertView.findViewById(R.id.my_jiekuan_info_phone);
		customViewT.timeView = (TextView)convertView.findViewById(R.id.my_jiekuan_info_time);
		return customViewT;
	}

	@Override
	public void doProcess(CustomView customView, JSONArray jsonArr, int position, View convertView,
			ViewGroup parent) {
		MyJiekuanView customViewT = (MyJiekuanView) customView;
		// Each element must be a JSONObject, or this cast throws.
		JSONObject jsonObject = (JSONObject) jsonArr.get(position);
		// Each of the four keys must hold a value, because toString is called on it; a number such
		// as 3 shows as "3".
		customViewT.nameView.setText(jsonObject.get("name").toString());
		customViewT.dateView.setText(jsonObject.get("date").toString());
		customViewT.phoneView.setText(jsonObject.get("phone").toString());
		customViewT.timeView.setText(jsonObject.get("time").toString());
	}

}
