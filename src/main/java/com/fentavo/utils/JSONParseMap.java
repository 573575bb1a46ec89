/*
 * Walks the object's keys once and converts array elements that are objects recursively.
 */
package com.fentavo.utils;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * json-lib 对象转 Map：数组里的对象也转成 Map，其余值原样放入。
 */
public class JSONParseMap {

	public static Map<String, Object> parseJSON2Map(JSONObject json) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (Object k : json.keySet()) {
			Object v = json.get(k);
			if (v instanceof JSONArray) {
				List<Object> list = new ArrayList<Object>();
				for (Object item : (JSONArray) v) {
					// Only objects inside arrays become Maps. An object stored directly under a
					// key goes through the else branch and stays a JSONObject, and nested arrays
					// stay JSONArray.
					list.add(item instanceof JSONObject ? parseJSON2Map((JSONObject) item) : item);
				}
				map.put(k.toString(), list);
			} else {
				map.put(k.toString(), v);
			}
		}
		return map;
	}
}
