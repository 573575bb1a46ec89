/*
 * Holder for the name, date, time and phone text views of one row.
 */
package com.fentavo.adapter.my;

import android.widget.TextView;

import com.fentavo.adapter.CustomView;

public class MyJiekuanView extends CustomView {
	public TextView	nameView;
	public TextView	dateView;
	public TextView	timeView;
	public TextView	phoneView;
}
