/*
 * Holds the title, background and pixel width that MenuLayout uses to build one menu button.
 */
package com.fentavo.zuohuarefresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * 左滑菜单的一项：红底白字“删除”，宽90dp。
 */
public class SwipeMenuItem {

	String title = "删除";
	Drawable background = new ColorDrawable(Color.RED);
	int width;

	public SwipeMenuItem(Context context) {
		// 90dp times the density, truncated: at density 2 this is 180 px.
		width = (int) (90 * context.getResources().getDisplayMetrics().density);
	}
}
