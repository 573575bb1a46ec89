/*
 * Hides the on-screen keyboard for the view that currently has focus in the given activity. It
 * does nothing when the activity is null or no view is focused.
 */
package com.fentavo.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputManagerUtil {

	public static void hideSoftInput(Activity activity, int flag) {
		if (activity != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			View focus = activity.getCurrentFocus();
			if (focus != null) {
				// The focused view's window token identifies which window's input to close, and
				// flag is passed straight through.
				imm.hideSoftInputFromWindow(focus.getWindowToken(), flag);
			}
		}
	}
}
