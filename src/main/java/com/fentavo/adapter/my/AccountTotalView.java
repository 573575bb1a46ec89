/*
 * Holds the title and nested grid of one account overview row for reuse.
 */
package com.fentavo.adapter.my;

import android.widget.TextView;

import com.fentavo.adapter.CustomView;
import com.fentavo.custom.ui.GridViewForListView;

/** 
 * 
 * 类名称：AccountTotalView 
 * 类的描述：我的账户总览适配器的控件 
 *
 */ 
public class AccountTotalView extends CustomView {
	public TextView		textView;
	public GridViewForListView gridView;
}
