/*
 * Holds the date, type and amount text views of one transaction row.
 */
package com.fentavo.adapter.my;

import android.widget.TextView;

import com.fentavo.adapter.CustomView;

/**
 * 月账单详情
 */
public class WithdrawalDetailView extends CustomView{

	public TextView dateView;
	public TextView jiaMoneyView;
	public TextView typeTopView;

}
