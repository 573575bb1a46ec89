/*
 * Both methods read the current display density from the Context's resources.
 */
package com.fentavo.utils;

import android.content.Context;

/**
 * dp 与 px 换算，按屏幕密度四舍五入。
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds the result: 15dp at density 1.5 is 22.5, which gives
		// 23 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
