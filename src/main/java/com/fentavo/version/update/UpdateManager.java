/*
 * checkUpdate sends the request through HandlerT, whose success callback compares the reply's
 * version with the installed versionCode. A newer version shows a CustomDialog whose confirm
 * button starts downloadApk. That method writes the file on a worker thread, then posts back to
 * the main-thread handler, which closes the progress dialog and either opens the installer or
 * shows a failure toast.
 */
package com.fentavo.version.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.activity.HandlerHelper;
import com.fentavo.activity.R;
import com.fentavo.remote.model.VersionParam;
import com.fentavo.remote.util.HttpConnection;
import com.fentavo.utils.CustomDialog;
import com.fentavo.utils.FileUtils;

import java.io.File;

import net.sf.json.JSONObject;

/**
 * 版本检查：发 "versionInfo"，服务器的 version 大于本应用的 versionCode 时弹框提示更新，
 * 否则提示已是最新版本。更新时下载回复里 url 指向的安装包到 SD 卡 /Fentavo/apk/，完成后打开安装界面。
 * 须在主线程创建和调用。
 */
public class UpdateManager {

	/**
	 * Appended to the SD root from FileUtils, which has no trailing slash.
	 */
	private static final String APK_PATH = "/Fentavo/apk/Fentavo.apk";

	private Context context;
	private Dialog downloadDialog;
	/**
	 * Bound to the main looper, so the download result touches dialogs and toasts on the UI
	 * thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context) {
		this.context = context;
	}

	public void checkUpdate() {
		new HandlerT(context).remoteData(new VersionParam(), "versionInfo");
	}

	/**
	 * Returns 0 when the package is not found, so any positive server version then prompts an
	 * update.
	 */
	private int getVersionCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	private void showNoticeDialog(final String apkUrl) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("版本更新");
		builder.setMessage("发现新版本，是否下载更新？");
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The dismiss is needed here because CustomDialog does not close itself when a
				// listener is set.
				dialog.dismiss();
				downloadApk(apkUrl);
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 下载中提示框（与 PDFUtils 的相同），下载在子线程进行
	 */
	private void downloadApk(final String apkUrl) {
		downloadDialog = new Dialog(context, R.style.downloaddialog);
		downloadDialog.setCanceledOnTouchOutside(false);
		View v = LayoutInflater.from(context).inflate(R.layout.download, null);
		((TextView) v.findViewById(R.id.showLoadTitle)).setText("  正在下载...");
		downloadDialog.setContentView(v);
		downloadDialog.show();

		// The old file is deleted first, so the length check after the download reflects only this
		// attempt.
		final File apkFile = new File(new FileUtils().getSDPATH() + APK_PATH);
		apkFile.getParentFile().mkdirs();
		apkFile.delete();
		new Thread(new Runnable() {
			@Override
			public void run() {
				new HttpConnection().HttpGetDownload(apkUrl, apkFile.getPath());
				handler.post(new Runnable() {
					@Override
					public void run() {
						downloadDialog.dismiss();
						// A missing file has length 0, so a download that wrote nothing is
						// reported as failed.
						if (apkFile.length() > 0) {
							installApk(apkFile);
						} else {
							Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}

	private void installApk(File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the intent start even when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	private class HandlerT extends HandlerHelper {

		public HandlerT(Context context) {
			super(context);
		}

		@Override
		public void joinWaitTime(Thread remote) {
		}

		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
			JSONObject json = JSONObject.fromObject(dataStr);
			if (json.getInt("version") > getVersionCode()) {
				// optString gives "" when url is absent.
				showNoticeDialog(json.optString("url"));
			} else {
				Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void doProcessForBaseInfoNUll() {
		}

		@Override
		public void doProcessForBaseInfoErr() {
		}
	}
}
