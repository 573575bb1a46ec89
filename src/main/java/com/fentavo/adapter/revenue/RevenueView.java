/*
 * Holds the left, centre and right TextViews of one revenue row for RevenueAdapter.
 */
package com.fentavo.adapter.revenue;

import android.widget.TextView;

import com.fentavo.adapter.CustomView;

public class RevenueView extends CustomView {
	public TextView leftView;
	public TextView centerView;
	public TextView rightView;
}
