// Stand-in for the Umeng share SDK (not served by any registry): keeps each platform's app keys.
package com.umeng.socialize;

import java.util.EnumMap;
import java.util.Map;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class PlatformConfig {
	/** 平台 → {appId/appKey, secret} */
	private static final Map<SHARE_MEDIA, String[]> keys = new EnumMap<SHARE_MEDIA, String[]>(SHARE_MEDIA.class);

	public static void setWeixin(String appId, String appSecret) {
		keys.put(SHARE_MEDIA.WEIXIN, new String[] { appId, appSecret });
		keys.put(SHARE_MEDIA.WEIXIN_CIRCLE, new String[] { appId, appSecret });
	}

	public static void setQQZone(String appId, String appKey) {
		keys.put(SHARE_MEDIA.QQ, new String[] { appId, appKey });
		keys.put(SHARE_MEDIA.QZONE, new String[] { appId, appKey });
	}

	public static void setSinaWeibo(String appKey, String appSecret) {
		keys.put(SHARE_MEDIA.SINA, new String[] { appKey, appSecret });
	}
}
