/*
 * CustomView holder caching the money, rate and time text views.
 */
package com.fentavo.adapter;

import android.widget.TextView;

public class LoanPacketView extends CustomView{
	public TextView moneyView;
	public TextView rateView;
	public TextView timeView;
}
