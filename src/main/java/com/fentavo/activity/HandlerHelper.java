/*
 * Runs one remote call on a worker thread and hands its outcome back to the thread that built the
 * handler, where subclasses react through four abstract hooks. remoteData starts GetDateRemote,
 * lets the subclass wait on it through joinWaitTime, then queues a delayed PROGRESS_DIALOG
 * timeout. The worker posts a null, success or error message. handleMessage cancels the pending
 * timeout, dispatches to the matching hook, and closes the dialog and listener focus after every
 * message.
 */
package com.fentavo.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentavo.config.Constants;
import com.fentavo.remote.model.BaseInfo;
import com.fentavo.remote.util.UserDateBaseOperation;
import com.fentavo.utils.ProgressDialogUtil;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

@SuppressLint("HandlerLeak")
public abstract class HandlerHelper {

	private Context context;

	private ProgressDialog dialog;

	private ListenerHelper listener;

	/**
	 * Created without an explicit Looper, so it binds to the thread that constructs the
	 * HandlerHelper; hooks and Toasts run there, not on the worker thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what != Constants.PROGRESS_DIALOG) {
				removeMessages(Constants.PROGRESS_DIALOG); // the answer came: its timeout is void
			}
			switch (msg.what) {
			case Constants.return_baseInfoNUll:
				Toast.makeText(context, R.string.return_baseInfoNUll, Toast.LENGTH_SHORT).show();
				doProcessForBaseInfoNUll();
				break;
			case Constants.return_baseInfoSuccess:
				String dataStr = msg.getData().getString("data");
				doProcessForBaseInfoSuccess(dataStr);
				break;
			case Constants.return_baseInfoErr:
				// The error text is not carried in the message: the worker stores it in a static
				// field on Constants, and it is read back here.
				Toast.makeText(context, Constants.return_baseInfoErrMsg, Toast.LENGTH_SHORT).show();
				doProcessForBaseInfoErr();
				break;
			case Constants.PROGRESS_DIALOG:
				doProcessForDialog();
				break;
			default:
				break;
			}
			// Runs after every message, timeouts and unknown codes included, so the dialog and
			// listener focus are closed whichever way the call ends.
			closeProcessForDialogAndListenerFocus();
		}
	};

	public HandlerHelper(Context context) {
		this.context = context;
	}

	public HandlerHelper(Context context, ProgressDialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}
	public HandlerHelper(Context context, ListenerHelper listener) {
		this.context = context;
		this.listener = listener;
	}

	public void remoteData(Serializable obj, String actionName) {
		// Missing input returns without posting anything, so no hook fires and no dialog is
		// closed.
		if (obj == null || StringUtils.isEmpty(actionName)) {
			return;
		}
		GetDateRemote remote = new GetDateRemote();
		remote.obj = obj;
		remote.actionName = actionName;
		remote.start();
		// When remoteData runs on the handler's own thread, no answer can be handled before this
		// method returns, so the timeout is already queued by then and handleMessage's
		// removeMessages can cancel it.
		joinWaitTime(remote);
		// timeout message after 30 seconds
		handler.sendEmptyMessageDelayed(Constants.PROGRESS_DIALOG, Constants.WAIT_TIME);
		

	}

	private void doProcessForDialog() {
		if ( listener != null ) {
			listener.timeoutHiddenProgessDialog();
		}
		// The listener is told of the timeout first; the connection-error Toast appears only while
		// the dialog is still showing.
		if (ProgressDialogUtil.isShow(dialog)) {
			Toast.makeText(context, R.string.connect_server_error, Toast.LENGTH_SHORT).show();
		}
	}

	private void closeProcessForDialogAndListenerFocus() {
		if (listener != null) {
			listener.closeProcessForDialogAndListenerFocus();
		}
		if (dialog != null) {
			ProgressDialogUtil.closeProdressDialog(dialog);
		}
	}

	/**
	 * Called between starting the worker and scheduling the timeout; an empty body leaves the call
	 * fully asynchronous.
	 */
	public abstract void joinWaitTime(Thread remote);

	public abstract void doProcessForBaseInfoNUll();

	public abstract void doProcessForBaseInfoSuccess(String dataStr);

	public abstract void doProcessForBaseInfoErr();

	private class GetDateRemote extends Thread {
		private Serializable obj;
		private String actionName;

		@Override
		public void run() {
			UserDateBaseOperation userOperationDateBase = UserDateBaseOperation.getInstance();
			BaseInfo baseInfo = userOperationDateBase.execute(obj, actionName);

			Message msg = new Message();
			if (baseInfo == null) {
				msg.what = Constants.return_baseInfoNUll;
			} else if (baseInfo.getCode() == 0) {
				msg.what = Constants.return_baseInfoSuccess;
				msg.getData().putString("data", baseInfo.getData());
			} else {
				msg.what = Constants.return_baseInfoErr;
				Constants.return_baseInfoErrMsg = baseInfo.getErrMsg();
			}

			handler.sendMessage(msg);
		}
	}
}
