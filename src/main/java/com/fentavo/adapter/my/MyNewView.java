/*
 * Holder for the one text view of a MyNewAdapter row.
 */
package com.fentavo.adapter.my;

import android.widget.TextView;

import com.fentavo.adapter.CustomView;

public class MyNewView extends CustomView {
	public TextView	leftView;
}
