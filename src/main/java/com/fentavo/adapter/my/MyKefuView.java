/*
 * Holder for the icon and label of one row.
 */
package com.fentavo.adapter.my;

import android.widget.ImageView;
import android.widget.TextView;

import com.fentavo.adapter.CustomView;

public class MyKefuView extends CustomView {
	public ImageView	imageView;
	public TextView		textView;
}
