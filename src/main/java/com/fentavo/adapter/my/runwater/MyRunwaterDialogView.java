/*
 * Holds one option row's icon, label and background layout, plus the int type read from its JSON
 * item.
 */
package com.fentavo.adapter.my.runwater;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.adapter.CustomView;

public class MyRunwaterDialogView extends CustomView {
	public ImageView imageView;
	public TextView textView;
	public LinearLayout layoutView;
	public int type;
}
