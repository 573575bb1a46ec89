/*
 * Starts an update check by handing the context to a new UpdateManager.
 */
package com.fentavo.utils;

import android.content.Context;

import com.fentavo.version.update.UpdateManager;

public class UpdateUtil {

	/**
	 * 检查版本
	 * 
	 * @param context
	 */
	public static void update(Context context) {

		UpdateManager updateManager = new UpdateManager(context);
		updateManager.checkUpdate();
	}

}
