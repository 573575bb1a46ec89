/*
 * Formats Date values or millisecond timestamps as date or date-time text in the default time zone
 * and locale, building a new formatter on every call.
 */
package com.fentavo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化，每次新建 SimpleDateFormat，可在任意线程调用。
 */
public class DateUtil {

	/**
	 * yyyy-MM-dd
	 */
	public static String formatToYYYYMMDD(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * yyyy-MM-dd HH:mm:ss
	 */
	public static String formatToYYYYMMDDMMHHSS(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/**
	 * 毫秒时间戳 → yyyy-MM-dd HH:mm:ss
	 */
	public static String formatToYYYYMMDDMMHHSS(long time) {
		return formatToYYYYMMDDMMHHSS(new Date(time));
	}
}
