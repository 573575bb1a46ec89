/*
 * Holds the five TextViews of one repayment-calendar row so RevenueCalendarAdapter can fill them
 * without looking them up again.
 */
package com.fentavo.adapter.revenue;

import android.widget.TextView;

import com.fentavo.adapter.CustomView;

public class RevenueCalendarView extends CustomView {
	public TextView revenuemain_calendar_date;
	public TextView revenuemain_calendar_money;
	public TextView revenuemain_calendar_name;
	public TextView revenuemain_calendar_status;
	public TextView revenuemain_calendar_syqs;
}
