/*
 * Holds a settings row's icon, label, value text and trailing arrow, which the adapter may hide.
 */
package com.fentavo.adapter.my.setting;

import android.widget.ImageView;
import android.widget.TextView;

import com.fentavo.adapter.CustomView;

public class MySettingView extends CustomView {
	public ImageView imageView;
	public TextView textView;
	public ImageView imageView2;
	public TextView valueView;
}
