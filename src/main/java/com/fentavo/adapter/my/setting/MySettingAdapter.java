/*
 * Binds settings rows from a JSON array. Each item gives an icon resource id as text, a label, and
 * a value shown on the right.
 */
package com.fentavo.adapter.my.setting;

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
public class MySettingAdapter extends CustomAdapter {

	public MySettingAdapter(Context context, JSONArray jsonArr) {
		super(context, jsonArr);

	}

	public int getLayout() {

		return R.layout.my_setting_info;
	}

	@Override
	public CustomView initCustomView(View v, int position) {
		final MySettingView customViewT = new MySettingView();
		customViewT.imageView = (ImageView) v.findViewById(R.id.my_setting_info_image);
		customViewT.textView = (TextView) v.findViewById(R.id.my_setting_info_text);
		customViewT.valueView = (TextView) v.findViewById(R.id.my_setting_info_text1);
		customViewT.imageView2 = (ImageView) v.findViewById(R.id.my_setting_info_image1);
		return customViewT;
	}

	@Override
	public void doProcess(CustomView customView, final JSONArray jsonArr, final int position,
			View contentView, ViewGroup parent) {
		MySettingView customViewT = (MySettingView) customView;

		JSONObject jsonObject = (JSONObject) jsonArr.get(position);
		// resId is read as a string and then parsed, so a non-numeric value throws
		// NumberFormatException.
		customViewT.imageView.setImageResource(Integer.parseInt(jsonObject.get("resId").toString()));
		customViewT.textView.setText(jsonObject.get("text").toString());
		customViewT.valueView.setText(jsonObject.get("text1").toString());
		// The trailing arrow is hidden only for the two labels matched here, the username row and
		// the bound-phone row; every other row leaves the arrow's visibility as it is.
		if (jsonObject.get("text").toString().equals("用户名") || jsonObject.get("text").toString().equals("绑定手机")
				) {
			customViewT.imageView2.setVisibility(View.INVISIBLE);
		}

	}

}
