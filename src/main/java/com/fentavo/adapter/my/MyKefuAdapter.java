/*
 * Lists entries that each pair an icon with a label, read from a JSONArray. The CustomAdapter
 * overrides supply the my_kefu_info layout, keep the image and text views in a MyKefuView, and
 * bind the JSONObject at each position.
 */
package com.fentavo.adapter.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.CustomView;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class MyKefuAdapter extends CustomAdapter {
	
	public MyKefuAdapter(Context context, JSONArray jsonArr) {
		super(context, jsonArr);
	}

	@Override
	public int getLayout() {
		return R.layout.my_kefu_info;
	}

	@Override
	public CustomView initCustomView(View convertView, int position) {
		MyKefuView customViewT = new MyKefuView();
		customViewT.imageView = (ImageView)convertView.findViewById(R.id.my_kefu_info_image);
		customViewT.textView = (TextView)convertView.findViewById(R.id.my_kefu_info_text);
		return customViewT;
	}

	@Override
	public void doProcess(CustomView customView, JSONArray jsonArr, int position, View convertView,
			ViewGroup parent) {
		MyKefuView customViewT = (MyKefuView) customView;
		// Each element must be a JSONObject, or this cast throws.
		JSONObject jsonObject = (JSONObject) jsonArr.get(position);
		// "resId" must hold a drawable resource id as an integer; getInt fails when the value is
		// missing or not numeric.
		customViewT.imageView.setImageResource(jsonObject.getInt("resId"));
		customViewT.textView.setText(jsonObject.get("text").toString());
	}

}
