/*
 * Shows short toasts near a point given in screen coordinates. Each toast is lifted above that
 * point by the source view's height, converted from pixels to dip, and by an extra dipFix offset.
 */
package com.fentavo.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class ToastUtil {

	public static void toastAtPosition(Context mContext, int resId, int[] location, View sourceView, int dipFix) {
		Toast toast = Toast.makeText(mContext, resId, Toast.LENGTH_SHORT);
		// For example, location {100, 500}, a view height that converts to 40 and a dipFix of 10
		// place the toast's top-left at x 230, y 450. The 130 shift on x is fixed.
		toast.setGravity(Gravity.TOP | Gravity.LEFT, location[0] + 130, location[1]
				- DensityUtil.px2dip(mContext, sourceView.getHeight()) - dipFix);
		toast.show();
	}

	public static void toastAtPosition(Context mContext, String message, int[] location, View sourceView, int dipFix) {
		Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, location[0], location[1]
				- DensityUtil.px2dip(mContext, sourceView.getHeight()) - dipFix);
		toast.show();
	}

	public static void toastAtPosition(Toast toast, Context mContext, String message, int[] location, View sourceView,
			int dipFix) {
		// The toast passed in is replaced by a new local one, so the caller's reference never
		// refers to the toast that is shown.
		toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.LEFT, location[0] + 130, location[1]
				- DensityUtil.px2dip(mContext, sourceView.getHeight()) - dipFix);
		toast.show();
	}

	public static void toastAtPosition(Toast toast, Context mContext, int resId, int[] location, View sourceView,
			int dipFix) {
		toast = Toast.makeText(mContext, resId, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.LEFT, location[0] + 130, location[1]
				- DensityUtil.px2dip(mContext, sourceView.getHeight()) - dipFix);
		toast.show();
	}
}
