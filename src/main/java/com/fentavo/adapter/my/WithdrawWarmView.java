/*
 * Holds the single text view of one withdrawal note row.
 */
package com.fentavo.adapter.my;

import android.widget.TextView;

import com.fentavo.adapter.CustomView;

/**
 * 提现注意事项
 */
public class WithdrawWarmView extends CustomView{

	public TextView textView;
}
