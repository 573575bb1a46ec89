/*
 * Configures, shows or dismisses a caller-supplied ProgressDialog with the shared alert title and
 * a message read from a string resource. Both show methods use an indeterminate spinner and no
 * icon, and they differ only in whether the user can cancel the dialog.
 */
package com.fentavo.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.fentavo.activity.R;

public class ProgressDialogUtil {
	/**
	 * 显示可取消的进度框
	 * @param prgDialog 
	 * @param messageId
	 */
	public static void showProgressDialog(ProgressDialog prgDialog, Context context, int messageId) {
		prgDialog.setIcon(null);
		prgDialog.setTitle(R.string.alert_dialog_title);
		prgDialog.setMessage(context.getResources().getString(messageId));
		prgDialog.setCancelable(true);
		prgDialog.setIndeterminate(true);
		prgDialog.show();
	}

	public static void showProgressFalseDialog(ProgressDialog prgDialog, Context context, int messageId) {
		prgDialog.setIcon(null);
		prgDialog.setTitle(R.string.alert_dialog_title);
		prgDialog.setMessage(context.getResources().getString(messageId));
		prgDialog.setCancelable(false);
		prgDialog.setIndeterminate(true);
		prgDialog.show();
	}

	public static void closeProdressDialog(ProgressDialog dialog){
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	
	
	
	/**
	 * Returns false for a null dialog, so callers can test it before one has been created.
	 */
	public static boolean isShow(ProgressDialog dialog){
		return dialog!=null && dialog.isShowing();
	}
	

}
