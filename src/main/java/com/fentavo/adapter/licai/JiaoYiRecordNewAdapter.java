/*
 * Renders a repayment schedule from a JSONArray. Each row shows a 1-based term number and a date
 * taken from the repayMentDate object's time in milliseconds. It also shows a type label chosen
 * from that term's planned principal and interest, plus the amount due. initCustomView gathers the
 * row widgets into a JiaoYiRecordView, and doProcess fills them.
 */
package com.fentavo.adapter.licai;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.CustomView;
import com.fentavo.config.Constants;
import com.fentavo.utils.DateUtil;

import java.math.BigDecimal;
import java.util.Date;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class JiaoYiRecordNewAdapter extends CustomAdapter {

	private int productId;
	
	public JiaoYiRecordNewAdapter(Context context, JSONArray jsonArr, int productId) {
		super(context, jsonArr);
		this.productId = productId;
	}

	@Override
	public int getLayout() {
		return R.layout.my_loan_detail_info;
	}

	@Override
	public CustomView initCustomView(View convertView, int position) {
			JiaoYiRecordView customViewT = new JiaoYiRecordView();
            customViewT.text1View = (TextView) convertView.findViewById(R.id.my_loan_detail_info_qs);
            customViewT.text2View = (TextView) convertView.findViewById(R.id.my_loan_detail_info_zjlb);
            customViewT.text3View = (TextView) convertView.findViewById(R.id.my_loan_detail_info_yjhkr);
            customViewT.text4View = (TextView) convertView.findViewById(R.id.my_loan_detail_info_je);
		
		return customViewT;
	}

	@Override
	public void doProcess(CustomView customView, JSONArray jsonArr, int position, View convertView, ViewGroup parent) {
		JiaoYiRecordView customViewT = (JiaoYiRecordView) customView;
		JSONObject jsonObject = (JSONObject) jsonArr.get(position);
		customViewT.text3View.setText(DateUtil.formatToYYYYMMDD(new Date(jsonObject.getJSONObject("repayMentDate").getLong("time"))));
        
		// Addition happens before string concatenation here, so position 0 shows "1", not "01".
		customViewT.text1View.setText(position+1 + "");

    	// Amounts are parsed from strings into BigDecimal and tested with compareTo, which ignores
    	// scale: "0.00" compares equal to zero, although equals would not.
    	BigDecimal plannedTermPrincipalB = new BigDecimal(jsonObject.getString("plannedTermPrincipal"));
    	BigDecimal plannedTermInterest = new BigDecimal(jsonObject.getString("plannedTermInterest"));
    	String typeLabel = "";
    	// Example: principal 1000.00 with interest 12.50 takes the second branch, giving label
    	// "本息" and an amount of 1012.50 formatted by Constants.decimalFormat. Principal 0 with
    	// interest 12.50 takes the first branch. A positive interest with a negative principal
    	// reaches the last branch.
    	if(plannedTermInterest.compareTo(BigDecimal.ZERO) > 0 && plannedTermPrincipalB.compareTo(BigDecimal.ZERO) == 0){
    		typeLabel = "利息";
    		customViewT.text2View.setBackgroundResource(R.drawable.lixi);
            customViewT.text4View.setText(Constants.decimalFormat.format(plannedTermInterest));
    	}else if(plannedTermInterest.compareTo(BigDecimal.ZERO) > 0 && plannedTermPrincipalB.compareTo(BigDecimal.ZERO) > 0){
    		typeLabel = "本息";
    		customViewT.text2View.setBackgroundResource(R.drawable.benxi);
            customViewT.text4View.setText(Constants.decimalFormat.format(plannedTermPrincipalB.add(plannedTermInterest)));
    	}else if(plannedTermInterest.compareTo(BigDecimal.ZERO) == 0 && plannedTermPrincipalB.compareTo(BigDecimal.ZERO) > 0){
    		typeLabel = "本金";
    		// Principal-only rows reuse the same benxi background as combined rows.
    		customViewT.text2View.setBackgroundResource(R.drawable.benxi);
            customViewT.text4View.setText(Constants.decimalFormat.format(plannedTermPrincipalB));
    	}else{
            // Both amounts are zero or negative here. The label stays empty and has no background.
            customViewT.text2View.setBackgroundResource(0);
            customViewT.text4View.setText("0.00");
    	}
        
        customViewT.text2View.setText(typeLabel);
	}

}
