/*
 * Shows withdrawal notes as a list, one text row per array element. initCustomView caches the
 * row's text view in a WithdrawWarmView, and doProcess sets its text for the given position.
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

/**
 * 提现注意事项
 */
@SuppressLint("ResourceAsColor")
public class WithdrawWarmAdapter extends CustomAdapter{

	public WithdrawWarmAdapter(Context context, JSONArray jsonArr) {
		super(context, jsonArr);
	}

	@Override
	public int getLayout() {
		return R.layout.withdrawwarm;
	}

	@Override
	public CustomView initCustomView(View convertView, int position) {
		WithdrawWarmView customViewT = new WithdrawWarmView();
		customViewT.textView = (TextView) convertView.findViewById(R.id.withdrawwarm_text);
		return customViewT;
	}

	@Override
	public void doProcess(CustomView customView, JSONArray jsonArr, int position, View convertView,
			ViewGroup parent) {
		WithdrawWarmView customViewT = (WithdrawWarmView) customView;
		// Each element is converted with toString and trimmed, so plain strings show without
		// surrounding whitespace. Object elements show their JSON text.
		customViewT.textView.setText(jsonArr.get(position).toString().trim());
	}
}
