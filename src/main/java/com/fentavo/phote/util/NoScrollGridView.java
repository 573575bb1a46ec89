package com.fentavo.phote.util;

import android.content.Context;
import android.util.AttributeSet;

import com.fentavo.custom.ui.GridViewForListView;

/**
 * 嵌在ScrollView里的GridView：与 GridViewForListView 相同，按全部格子的高度测量，不自己滚动。
 */
public class NoScrollGridView extends GridViewForListView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
