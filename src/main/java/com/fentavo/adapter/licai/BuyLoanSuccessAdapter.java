/*
 * Shows the rows of a JSONArray as left/right pairs. getLayout names the row layout, and
 * initCustomView finds its two TextViews and wraps them in a BuyLoanSuccessView. doProcess casts
 * that holder back and fills it from the JSON object at the row's position.
 */
package com.fentavo.adapter.licai;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.CustomView;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class BuyLoanSuccessAdapter extends CustomAdapter {

	public BuyLoanSuccessAdapter(Context context, JSONArray jsonArr) {
		super(context, jsonArr);
	}

	@Override
	public int getLayout() {
		return R.layout.licai_buyloansuccess_info;
	}

	@Override
	public CustomView initCustomView(View convertView, int position) {
		BuyLoanSuccessView customViewT = new BuyLoanSuccessView();
		customViewT.leftView = (TextView) convertView.findViewById(R.id.licai_buyloansuccess_info_left);
		customViewT.rightView = (TextView) convertView.findViewById(R.id.licai_buyloansuccess_info_right);
		return customViewT;
	}

	@Override
	public void doProcess(CustomView customView, JSONArray jsonArr, int position, View convertView, ViewGroup parent) {
			
		BuyLoanSuccessView customViewT = (BuyLoanSuccessView) customView;
		JSONObject jsonObject = (JSONObject) jsonArr.get(position);
		customViewT.leftView.setText(jsonObject.get("left").toString());
		// Only the right value is parsed as HTML, so any markup in it is rendered; the left value
		// is shown as plain text.
		customViewT.rightView.setText(Html.fromHtml(jsonObject.get("right").toString()));			
	}

}
