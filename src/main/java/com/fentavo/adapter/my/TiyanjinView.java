/*
 * Holds one reward row's amount, two text lines, action button and icon, looked up by
 * TiyanjinAdapter.initCustomView.
 */
package com.fentavo.adapter.my;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavo.adapter.CustomView;

/**
 * 体验金/红包列表项视图
 */
public class TiyanjinView extends CustomView{

	public TextView moneyView;
	public TextView text1View;
	public TextView text2View;
	public Button button;
	public ImageView image;
}
