/*
 * initJPush must run before setTag, because setTag passes the stored static Context to
 * JPushInterface. The tag set it sends holds at most one element.
 */
package com.fentavo.utils;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送：用户昵称作为设备的标签，服务器按标签给该用户推送。
 * initJPush 记下 Context，此后 setTag 可在任意线程调用。
 */
public class JPushUtils {

	private static Context context;

	/**
	 * 初始化极光并按昵称设置标签；nickName 为 null 或空时清除标签（未登录/注销）。
	 */
	public static void initJPush(Context ctx, String nickName) {
		// Keeping the application context means the static field never holds an Activity.
		context = ctx.getApplicationContext();
		JPushInterface.init(context);
		setTag(nickName);
	}

	/**
	 * 标签改为只有 nickName 一个（覆盖之前的）；空昵称清除全部标签。别名不变。
	 */
	public static void setTag(String nickName) {
		Set<String> tags = new HashSet<String>();
		if (!StringUtils.isEmpty(nickName)) {
			tags.add(nickName);
		}
		JPushInterface.setAliasAndTags(context, null, tags, null);
	}
}
