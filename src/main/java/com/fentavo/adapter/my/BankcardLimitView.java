/*
 * Holder for one card-limit row: the bank name, the single, daily and monthly limit texts, and the
 * row's container.
 */
package com.fentavo.adapter.my;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentavo.adapter.CustomView;

public class BankcardLimitView extends CustomView {
	public TextView	banknameView;
	public TextView	singleView;
	public TextView	dateView;
	public TextView	monthView;
	public RelativeLayout layout;
}
