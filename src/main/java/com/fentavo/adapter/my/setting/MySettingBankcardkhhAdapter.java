/*
 * Binds a JSON list of bank branches to single-text rows, showing each brabank_name and keeping
 * its prcptcd code as the row holder's id.
 */
package com.fentavo.adapter.my.setting;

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
public class MySettingBankcardkhhAdapter extends CustomAdapter {

	public MySettingBankcardkhhAdapter(Context context, JSONArray jsonArr) {
		super(context, jsonArr);

	}

	public int getLayout() {

		return R.layout.my_setting_bankcard_khh_info;
	}

	@Override
	public CustomView initCustomView(View v, int position) {
		final MySettingBankcardkhhView customViewT = new MySettingBankcardkhhView();
		customViewT.leftView = (TextView) v.findViewById(R.id.my_setting_bankcard_khh_info_left);
		return customViewT;
	}

	@Override
	public void doProcess(CustomView customView, final JSONArray jsonArr, final int position,
			View contentView, ViewGroup parent) {
		MySettingBankcardkhhView customViewT = (MySettingBankcardkhhView) customView;
		JSONObject jsonObject = (JSONObject) jsonArr.get(position);
		customViewT.leftView.setText(jsonObject.get("brabank_name").toString());
		// The displayed name and the stored code come from the same item, so the holder's id
		// always gives the code of the branch shown.
		customView.id = jsonObject.get("prcptcd").toString();
	}

}
