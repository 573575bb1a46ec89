/*
 * Keeps process-wide static state: a selection limit of 9 and a shared activity list.
 */
package com.fentavo.phote.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * public static way，抽象出来的实例
 */
public class PublicWay {

	/** 共选择了多少张图片 **/
	public static int num = 9;

	public static List<Activity> activityList = new ArrayList<Activity>();

}
