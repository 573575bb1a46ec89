package com.fentavo.utils;

import net.sf.json.JSONObject;

/**
 * json-lib 取值判断与 JSON 文本类型识别
 */
public class JsonUtils {

	public enum JSON_TYPE {
		/** 以 { 开头 */
		JSON_TYPE_OBJECT,
		/** 以 [ 开头 */
		JSON_TYPE_ARRAY,
		/** 其他，不是 JSON */
		JSON_TYPE_ERROR
	}

	/**
	 * 按首个非空白字符判断类型，null 或空串为 JSON_TYPE_ERROR
	 */
	public static JSON_TYPE getJSONType(String str) {
		if (StringUtils.isEmpty(str)) {
			return JSON_TYPE.JSON_TYPE_ERROR;
		}
		String trimmed = str.trim();
		if (trimmed.startsWith("{")) {
			return JSON_TYPE.JSON_TYPE_OBJECT;
		} else if (trimmed.startsWith("[")) {
			return JSON_TYPE.JSON_TYPE_ARRAY;
		}
		return JSON_TYPE.JSON_TYPE_ERROR;
	}

	/**
	 * key 不存在、值为 null（JSONNull 或空对象）或空串时为 true
	 */
	public static boolean isEmpty(JSONObject json, String key) {
		if (!json.containsKey(key)) {
			return true;
		}
		String value = String.valueOf(json.get(key));
		return "null".equals(value) || value.trim().length() == 0;
	}
}
