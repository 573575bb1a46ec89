/*
 * Picks the activity class to open from an external link URI or a JPush notification bundle, both
 * held in static fields that must be set before the matching method runs. Both paths read a "type"
 * value and map it through getClassValue. setIntentForJPush then adds extras for the html case
 * from the same JPush extras JSON.
 */
package com.fentavo.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.fentavo.activity.HtmlActivity;
import com.fentavo.activity.LoginActivity;
import com.fentavo.activity.NoticeListActivity;
import com.fentavo.activity.my.MyMessagesActivity;
import com.fentavo.config.GlobalVariables;

import net.sf.json.JSONObject;

public class LinkOrJPushUtils {
	
	//外部连接
	public static Uri linkUri;
	//通知
	public static Bundle bundle;

	public static String activityNameGloa = "type";
	public static String noticeactivity = "notice";
	public static String messageActivity = "message";
	public static String htmlActivity = "html";
	
	
	/**
	 * Unknown types fall through to MyMessagesActivity. A null type or "message" goes to
	 * LoginActivity when no user is logged in. For example "notice" gives NoticeListActivity
	 * regardless of login, and "html" gives HtmlActivity.
	 */
	private static Class getClassValue(Object obj){
		Class c = MyMessagesActivity.class;
		if(obj == null){
			if(GlobalVariables.loginUser == null){
				c = LoginActivity.class;
			}else{
				c = MyMessagesActivity.class;
			}
		}else{
			String activityName = obj.toString();
			if (noticeactivity.equals(activityName)) {
				c = NoticeListActivity.class;
			} else if (messageActivity.equals(activityName)) {
				if(GlobalVariables.loginUser == null){
					c = LoginActivity.class;
				}else{
					c = MyMessagesActivity.class;
				}
			} else if (htmlActivity.equals(activityName)) {
				c = HtmlActivity.class;
			}
		}
		return c;
	}
	
	/**
	 * 外部连接的时候
	 * @return
	 */
	public static Class getClassValueForShare(){
		// getQueryParameter returns null when the link has no type parameter, which routes to
		// messages or login.
		String activityName = linkUri.getQueryParameter(activityNameGloa);
		return getClassValue(activityName);
	}
	
	/**
	 * JPush 通知
	 */
	public static Class getClassValueForJPush(){
		bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		bundle.getString(JPushInterface.EXTRA_ALERT);
		String type = bundle.getString(JPushInterface.EXTRA_EXTRA);
		// Extras that are missing or not JSON object text carry no type.
		JSONObject jsonObject = JsonUtils.getJSONType(type) == JsonUtils.JSON_TYPE.JSON_TYPE_OBJECT ? JSONObject.fromObject(type) : new JSONObject();
		// A JSON object without the key yields null here, which is handled like a missing type.
		Object obj = jsonObject.get(activityNameGloa);
		return getClassValue(obj);
	}
	
	//跳转参数
	public static void setIntentForJPush(Intent intent) {
		String type = bundle.getString(JPushInterface.EXTRA_EXTRA);
		JSONObject jsonObject = JsonUtils.getJSONType(type) == JsonUtils.JSON_TYPE.JSON_TYPE_OBJECT ? JSONObject.fromObject(type) : new JSONObject();
		
		// Only the html type adds extras; notice and message add none.
		if (!JsonUtils.isEmpty(jsonObject, activityNameGloa)) {
			String activityName = jsonObject.get(activityNameGloa).toString();
			if (noticeactivity.equals(activityName)) {
			} else if (messageActivity.equals(activityName)) {
			} else if (htmlActivity.equals(activityName)) {
				String linkpath = "";
				// A missing linkpath leaves htmlStr as an empty string rather than absent.
				if (!JsonUtils.isEmpty(jsonObject,"linkpath")) {
					linkpath = jsonObject.get("linkpath").toString();
				}
				intent.putExtra("type", "");
				intent.putExtra("htmlStr", linkpath);
			}
		}
	}
}
