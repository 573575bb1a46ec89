// Stand-in for the Umeng share SDK (not served by any registry): collects the share content and
// reports the share to its listener on the main thread as a finished share would; nothing leaves the
// app. open() is the share board: one platform shares at once, several are offered in a list.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
	private final Activity activity;
	private SHARE_MEDIA platform;
	private UMShareListener callback;
	private String text;
	private String title;
	private String targetUrl;
	private UMImage media;
	private SHARE_MEDIA[] displayList;
	private UMShareListener[] listenerList;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public ShareAction withMedia(UMImage media) {
		this.media = media;
		return this;
	}

	/** 分享面板上的平台 */
	public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
		this.displayList = displayList;
		return this;
	}

	/** 与 displayList 同序的回调 */
	public ShareAction setListenerList(UMShareListener... listenerList) {
		this.listenerList = listenerList;
		return this;
	}

	public void share() {
		final SHARE_MEDIA sharedTo = platform;
		final UMShareListener listener = callback;
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onResult(sharedTo);
			}
		});
	}

	/** 打开分享面板 */
	public void open() {
		if (displayList.length == 1) {
			shareTo(0);
			return;
		}
		String[] names = new String[displayList.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = displayList[i].label;
		}
		new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				shareTo(which);
			}
		}).show();
	}

	private void shareTo(int index) {
		platform = displayList[index];
		if (listenerList != null && index < listenerList.length) {
			callback = listenerList[index];
		}
		share();
	}
}
