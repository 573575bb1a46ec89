/*
 * Opens a PDF in an external viewer, downloading it to external storage first when it is absent.
 * openPDF fills the shared fields sdPath, fileName and dialog. An existing file is shown at once.
 * Otherwise a worker thread downloads it and posts message 1 to the handler with a 2000 ms delay,
 * and the handler closes the loading dialog and opens the file.
 */
package com.fentavo.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.remote.util.HttpConnection;

import java.io.File;
import java.util.TimerTask;

public class PDFUtils {
	private FileUtils futils;	
	private String sdPath;
	private String fileName;
	private Dialog dialog;
	/**
	 * It is called directly from the download thread rather than scheduled on a Timer, and it only
	 * queues the delayed message that ends the download flow.
	 */
	private TimerTask delayedTask = new TimerTask() {
		
		@Override
		public void run() {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessageDelayed(msg, 2000);
		}
	};
	public static String pdfPath = File.separator + "Fentavo" + File.separator
			+ "pdf" + File.separator;
	private Context context;
	public PDFUtils(Context context){
		this.context = context;
	}
	public void openPDF(final String fileURL){
		futils = new FileUtils();
		fileName = getFileNameFromUrl(fileURL);
		
		sdPath = futils.getSDPATH() + pdfPath
				+ fileName;
		// FileUtils checks pdfPath plus fileName, while the viewer is given sdPath, which puts the
		// SD root in front.
		if (futils.isFileExist(pdfPath + fileName)) {
			Intent intent = getPdfFileIntent(sdPath);
			context.startActivity(intent);
		}else{
			showLoad("  正在下载...");
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					new HttpConnection().HttpGetDownload(fileURL,sdPath);
					delayedTask.run();
				}
			});
			t.start();
		}
	}
	private void disMisLoad() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * The handler is bound to the looper of the thread that creates this object, so construct
	 * PDFUtils on the UI thread for the dismiss and startActivity to run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			disMisLoad();
			showPdf();
		};
	};
	private void showPdf(){
		Intent intent = getPdfFileIntent(sdPath);
		context.startActivity(intent);
	}

	/**
	 * 根据文件的url获得文件的name
	 * @param fileUrl
	 * @return
	 */
	private String getFileNameFromUrl(String fileUrl){
		// For example, .../files/a.pdf gives a.pdf, and .../openpdf?url=123 takes the segment
		// after the last slash and becomes 123.pdf. Null or blank input returns an empty string.
		String fileName = "";
		if (fileUrl != null && !fileUrl.trim().equals("")) {
			int index = fileUrl.lastIndexOf("/");
			fileName = fileUrl.substring(index+1, fileUrl.length());
			if (fileName.contains("openpdf?url=")) {
				fileName = fileName.replace("openpdf?url=", "");
				fileName = fileName + ".pdf";
			}
		}
		return fileName;
	}
	/**
	 * 跳转到PDF阅读器
	 * @param path
	 * @return
	 */
	private Intent getPdfFileIntent(String path) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(path));
		intent.setDataAndType(uri, "application/pdf");
		return intent;
	}
	/**
	 * 下载中提示框
	 * @param title
	 */
	private void showLoad(String title) {
		dialog = new Dialog(context,R.style.downloaddialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.download);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.download, null);
		TextView showLoadTitle = (TextView) v.findViewById(R.id.showLoadTitle);
		showLoadTitle.setText(title);
		dialog.setContentView(v);
		dialog.show();
	}
}
