/*
 * Builds the rows of a verification list from a JSONArray through the CustomAdapter hooks.
 * initCustomView collects a row's widgets into a BuyLoanVerifyView, and doProcess chooses by
 * position how to fill it. Most rows show a label and HTML text. Position 8 instead shows the
 * input layout with a generated captcha image, and position 6 goes to its own handler. The public
 * spinnerView and editTextView fields expose widgets from the last row built.
 */
package com.fentavo.adapter.licai;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.CustomView;
import com.fentavo.utils.Code;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class BuyLoanVerifyAdapter extends CustomAdapter {
	
	/**
	 * Overwritten by each initCustomView call, so it refers to the spinner of the most recently
	 * created row, not to any particular position.
	 */
	public Spinner spinnerView;
	
	/**
	 * Like spinnerView, this is reassigned on every initCustomView call to the newest row's
	 * EditText.
	 */
	public EditText editTextView;
	
	public BuyLoanVerifyAdapter(Context context, JSONArray jsonArr) {
		super(context, jsonArr);
	}

	@Override
	public int getLayout() {
		return R.layout.licai_buyloanverify_info;
	}

	@Override
	public CustomView initCustomView(View convertView, int position) {
				BuyLoanVerifyView customViewT = new BuyLoanVerifyView();
				customViewT.leftView = (TextView) convertView.findViewById(R.id.licai_buyloanverify_info_left);
				customViewT.textView = (TextView) convertView.findViewById(R.id.licai_buyloanverify_info_text);
				customViewT.spinnerView = (Spinner) convertView.findViewById(R.id.licai_buyloanverify_info_spinner);
				customViewT.layoutView = (LinearLayout) convertView.findViewById(R.id.licai_buyloanverify_info_layout);
				customViewT.editText = (EditText) convertView.findViewById(R.id.licai_buyloanverify_info_edittext);
				customViewT.imageView = (ImageView) convertView.findViewById(R.id.licai_buyloanverify_info_validatecodeimage);
				
				spinnerView = customViewT.spinnerView;
				editTextView = customViewT.editText;
		
		return customViewT;
		
	}

	@Override
	public void doProcess(CustomView customView, JSONArray jsonArr, int position, View convertView, ViewGroup parent) {
		// Positions are fixed array indexes, so inserting or removing an entry earlier in the
		// array changes which data reaches the handlers for 6 and 8.
		if(position == 6){
			doProcess6(customView, jsonArr, position, convertView, parent);
		}else if(position == 8){
			doProcess8(customView, jsonArr, position, convertView, parent);
		}else{
			final BuyLoanVerifyView customViewT = (BuyLoanVerifyView) customView;
			JSONObject jsonObject = (JSONObject) jsonArr.get(position);
			customViewT.leftView.setText(jsonObject.get("left").toString());
			customViewT.textView.setText(Html.fromHtml(jsonObject.get("right").toString()));
			// This branch and doProcess8 both set all three visibilities, leaving only one of the
			// text view or the input layout visible.
			customViewT.spinnerView.setVisibility(View.GONE);
			customViewT.layoutView.setVisibility(View.GONE);
			customViewT.textView.setVisibility(View.VISIBLE);
		}
	}
	
	public void doProcess6(CustomView customView, JSONArray jsonArr, int position, View convertView, ViewGroup parent){

	}
	
	public void doProcess8(CustomView customView, JSONArray jsonArr, int position, View convertView, ViewGroup parent){
		final BuyLoanVerifyView customViewT = (BuyLoanVerifyView) customView;
		JSONObject jsonObject = (JSONObject) jsonArr.get(position);
		customViewT.leftView.setText(jsonObject.get("left").toString());
		// A fresh bitmap from Code.getInstance() is shown each time the row is bound, not only
		// when it is tapped.
		customViewT.imageView.setImageBitmap(Code.getInstance().createBitmap());
		// Tapping the captcha image generates a new one
		customViewT.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customViewT.imageView.setImageBitmap(Code.getInstance().createBitmap());
			}
		});
		customViewT.textView.setVisibility(View.GONE);
		customViewT.spinnerView.setVisibility(View.GONE);
		customViewT.layoutView.setVisibility(View.VISIBLE);
	}

}
