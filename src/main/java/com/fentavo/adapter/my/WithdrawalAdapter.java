/*
 * Lists account transactions, one row per array element, showing the trade time, a type label and
 * a coloured amount. Each element carries a display label under mtype and the raw trade under
 * record. initCustomView caches three text views in a WithdrawalDetailView, and doProcess fills
 * them.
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
import com.fentavo.config.Constants;
import com.fentavo.config.ConstantsMethod;
import com.fentavo.utils.DateUtil;

import java.util.Date;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 月账单详情
 */
@SuppressLint("ResourceAsColor")
public class WithdrawalAdapter extends CustomAdapter{

	public WithdrawalAdapter(Context context, JSONArray jsonArr) {
		super(context, jsonArr);
	}

	@Override
	public int getLayout() {
		return R.layout.my_withdrawal_detail_info;
	}

	@Override
	public CustomView initCustomView(View convertView, int position) {
		WithdrawalDetailView customViewT = new WithdrawalDetailView();
		customViewT.dateView = (TextView) convertView.findViewById(R.id.my_withdrawal_detail_info_date);
		customViewT.typeTopView = (TextView) convertView.findViewById(R.id.my_withdrawal_detail_info_type);
		customViewT.jiaMoneyView = (TextView) convertView.findViewById(R.id.my_withdrawal_detail_info_jiamoney);
		return customViewT;
	}

	@Override
	public void doProcess(CustomView customView, JSONArray jsonArr, int position, View convertView,
			ViewGroup parent) {
		WithdrawalDetailView customViewT = (WithdrawalDetailView) customView;
        JSONObject jsonO = jsonArr.getJSONObject(position);
 	    // Trade fields (tradeTime, tradeType, amount) are nested under record, while the display
 	    // label mtype sits on the outer object.
 	    JSONObject jsonObject = jsonO.getJSONObject("record");
 	   
		// tradeTime.time is read as text and parsed as epoch milliseconds, so a non-numeric value
		// throws NumberFormatException.
		String timestr = DateUtil.formatToYYYYMMDDMMHHSS(new  Date(Long.parseLong(jsonObject.getJSONObject("tradeTime").get("time").toString())));
		
		int tradeType = Integer.parseInt((jsonObject.get("tradeType").toString()));
 	    customViewT.dateView.setText(timestr);
 	    customViewT.typeTopView.setText(jsonO.get("mtype").toString());
 	    // The amount is formatted with the shared decimal format, then passed with the trade type
 	    // to ConstantsMethod.shouzhiDetail to build the shown text.
 	    customViewT.jiaMoneyView.setText(ConstantsMethod.shouzhiDetail(tradeType,Constants.decimalFormat.format(jsonObject.get("amount"))));
 	  
		// Codes below 1000 use the mytouzi1 colour and codes from 1000 up use mytouzi2. For
		// example, 999 gets the first and 1000 the second.
		if(tradeType<1000){
			customViewT.jiaMoneyView.setTextColor(context.getResources().getColor(R.color.mytouzi1));
		}else{
			customViewT.jiaMoneyView.setTextColor(context.getResources().getColor(R.color.mytouzi2));
		}
	}
}
