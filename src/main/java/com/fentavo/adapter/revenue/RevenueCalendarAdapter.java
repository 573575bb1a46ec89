/*
 * Fills each row of a repayment-calendar list from one JSON object: the due date, the amount due
 * or received, the title, a principal, interest or both label, and the term progress.
 * initCustomView stores the row's five TextViews in a RevenueCalendarView holder. doProcess casts
 * the holder back to that type and writes the fields for one position. Amounts are read as
 * BigDecimal from their string form, so their sum is exact before it is formatted.
 */
package com.fentavo.adapter.revenue;

import android.content.Context;
import android.text.Html;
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

public class RevenueCalendarAdapter extends CustomAdapter {

	public RevenueCalendarAdapter(Context context, JSONArray array) {
		super(context, array);
	}

	@Override
	public int getLayout() {
		return R.layout.revenuemain_calendar_info;
	}

	@Override
	public CustomView initCustomView(View view, int id) {
		RevenueCalendarView customViewT = new RevenueCalendarView();
		customViewT.revenuemain_calendar_date = (TextView) view
				.findViewById(R.id.revenuemain_calendar_date);
		customViewT.revenuemain_calendar_money = (TextView) view
				.findViewById(R.id.revenuemain_calendar_money);
		customViewT.revenuemain_calendar_name = (TextView) view
				.findViewById(R.id.revenuemain_calendar_name);
		customViewT.revenuemain_calendar_status = (TextView) view
				.findViewById(R.id.revenuemain_calendar_status);
		customViewT.revenuemain_calendar_syqs = (TextView) view
				.findViewById(R.id.revenuemain_calendar_syqs);

		return customViewT;
	}

	@Override
	public void doProcess(CustomView customViewT, JSONArray array, int position,
			View view, ViewGroup parent) {
		RevenueCalendarView customView = (RevenueCalendarView) customViewT;
		JSONObject jso = (JSONObject) array.get(position);
		// 状态为1表示已收
		String status = jso.get("status").toString();
		// Principal and interest are parsed from their string form, and a value that is not a
		// decimal number makes the BigDecimal constructor throw NumberFormatException.
		BigDecimal plannedTermPrincipal = new BigDecimal(jso.get(
				"plannedTermPrincipal").toString());// 本金
		BigDecimal plannedTermInterest = new BigDecimal(jso.get(
				"plannedTermInterest").toString());// 利息
		// 收益金额
		String money = "";
		// Only status "1" gets the received label and any other status gets the pending label.
		// Both show principal plus interest inside coloured font tags, e.g. 100 + 5.5 shows as
		// 105.50.
		if ("1".equals(status)) {
			money = "<font color=\"#D8D8D8\">已收金额：</font><font color =\"#B2DEFE\">"
					+ Constants.decimalFormat.format(plannedTermPrincipal
							.add(plannedTermInterest))
					+ "</font><font color=\"#D8D8D8\">元</font>";
		} else {
			money = "<font color=\"#D8D8D8\">待收金额：</font><font color =\"#B2DEFE\">"
					+ Constants.decimalFormat.format(plannedTermPrincipal
							.add(plannedTermInterest))
					+ "</font><font color=\"#D8D8D8\">元</font>";
		}
		// repayMentDate is an object whose "time" field holds epoch milliseconds.
		customView.revenuemain_calendar_date.setText(DateUtil
				.formatToYYYYMMDD(new Date(jso.getJSONObject("repayMentDate")
						.getLong("time"))));
		customView.revenuemain_calendar_money.setText(Html.fromHtml(money));
		customView.revenuemain_calendar_name
				.setText(jso.get("title").toString());
		// 状态
		if (plannedTermPrincipal.compareTo(BigDecimal.ZERO) > 0) {
			customView.revenuemain_calendar_status.setText("利息");
		}
		// Later checks overwrite earlier ones: principal only gives 本金, interest only gives 利息,
		// and both give 本息. When neither is positive, this method does not set the status text.
		if (plannedTermPrincipal.compareTo(BigDecimal.ZERO) > 0) {
			customView.revenuemain_calendar_status.setText("本金");
		}
		if (plannedTermInterest.compareTo(BigDecimal.ZERO) > 0) {
			customView.revenuemain_calendar_status.setText("利息");
		}
		if (plannedTermInterest.compareTo(BigDecimal.ZERO) > 0
				&& plannedTermPrincipal.compareTo(BigDecimal.ZERO) > 0) {
			customView.revenuemain_calendar_status.setText("本息");
		}
		String phaseNumber = jso.get("phaseNumber").toString();
		int termUnit = jso.getInt("termUnit");
		// For termUnit 1 or 2 the denominator is fixed at 1. Otherwise it is termCount, so phase 3
		// of 12 shows 收益期数：3/12.
		if (termUnit == 1 || termUnit == 2) {
			customView.revenuemain_calendar_syqs.setText("收益期数：" + phaseNumber
					+ "/" + 1);
		} else {
			customView.revenuemain_calendar_syqs.setText("收益期数：" + phaseNumber
					+ "/" + jso.getInt("termCount"));
		}
	}
}
