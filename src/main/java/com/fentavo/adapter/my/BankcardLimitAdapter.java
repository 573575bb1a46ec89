/*
 * Lists per-bank card limits from a JSONArray: the bank name and the single-transaction, daily and
 * monthly limits. As a CustomAdapter, it supplies the bankcard_limit layout and gathers the four
 * text views and the row container into a BankcardLimitView. doProcess then fills these from the
 * JSONObject at the row's position and resets their styling on every bind.
 */
package com.fentavo.adapter.my;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.CustomView;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * TargetApi marks the class for Jelly Bean, the level that added View.setBackground, which
 * doProcess calls.
 */
@SuppressLint("ResourceAsColor")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class BankcardLimitAdapter extends CustomAdapter {
	
	public BankcardLimitAdapter(Context context, JSONArray jsonArr) {
		super(context, jsonArr);
	}

	@Override
	public int getLayout() {
		return R.layout.bankcard_limit;
	}

	@Override
	public CustomView initCustomView(View convertView, int position) {
		BankcardLimitView customViewT = new BankcardLimitView();
		customViewT.banknameView = (TextView)convertView.findViewById(R.id.bankcard_limit_bankname);
		customViewT.singleView = (TextView)convertView.findViewById(R.id.bankcard_limit_single);
		customViewT.dateView = (TextView)convertView.findViewById(R.id.bankcard_limit_date);
		customViewT.monthView = (TextView)convertView.findViewById(R.id.bankcard_limit_month);
		customViewT.layout = (RelativeLayout)convertView.findViewById(R.id.bankcard_limit_layout);
		return customViewT;
	}

	@Override
	public void doProcess(CustomView customView, JSONArray jsonArr, int position, View convertView,
			ViewGroup parent) {
		BankcardLimitView customViewT = (BankcardLimitView) customView;
		// Clears the container's background on every bind, so each row, recycled or new, starts
		// with none.
		customViewT.layout.setBackground(null);
		// Each element must be a JSONObject, and each key read below must hold a value, because
		// toString is called on it.
		JSONObject jsonObject = (JSONObject) jsonArr.get(position);
		customViewT.banknameView.setText(jsonObject.get("bank_name").toString());
		// getColor turns the color resource into an ARGB value. The color is set again on every
		// bind, so recycled rows show it too.
		customViewT.banknameView.setTextColor(context.getResources().getColor(R.color.black));
		customViewT.singleView.setText(jsonObject.get("singleTransactionAmount").toString());
		customViewT.singleView.setTextColor(context.getResources().getColor(R.color.black));
		// The daily limit goes into dateView, and "singleMonth" below goes into monthView.
		customViewT.dateView.setText(jsonObject.get("dailyLimit").toString());
		customViewT.dateView.setTextColor(context.getResources().getColor(R.color.black));
		customViewT.monthView.setText(jsonObject.get("singleMonth").toString());
		customViewT.monthView.setTextColor(context.getResources().getColor(R.color.black));
	}

}
