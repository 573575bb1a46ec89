package com.fentavo.zuohuarefresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * 左滑菜单的一项：默认红底白字“删除”，宽90dp；子类在setSwipeMenuItem里改。
 */
public class SwipeMenuItem {

	String title = "删除";
	Drawable background = new ColorDrawable(Color.RED);
	int width;

	public SwipeMenuItem(Context context) {
		width = (int) (90 * context.getResources().getDisplayMetrics().density);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
