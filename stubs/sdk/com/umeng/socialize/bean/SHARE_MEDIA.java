// Stand-in for the Umeng share SDK (not served by any registry): the share platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), QQ("QQ"), QZONE("QQ空间"), SINA("新浪微博");

	/** 分享面板上显示的名字 */
	public final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}
}
