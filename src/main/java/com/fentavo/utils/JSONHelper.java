package com.fentavo.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fills a bean from a JSON object by its field names (declared fields of the class and its
 * superclasses; static and final ones are skipped). Keys missing, null or "" (for non-String
 * fields) leave the field at its default. Numbers may come as numbers or numeric strings, nested
 * objects fill nested beans, arrays fill List fields, and a Date takes epoch milliseconds or a
 * {"time":...} object.
 */
public class JSONHelper {

	public static <T> T parseObject(String json, Class<T> clazz) throws JSONException {
		return parseObject(new JSONObject(json), clazz);
	}

	public static <T> T parseObject(JSONObject json, Class<T> clazz) throws JSONException {
		T bean;
		try {
			bean = clazz.newInstance();
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					int mod = field.getModifiers();
					String name = field.getName();
					if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || json.isNull(name)) {
						continue;
					}
					Object value = json.get(name);
					if (field.getType() != String.class && "".equals(value)) {
						continue;
					}
					field.setAccessible(true);
					field.set(bean, convert(value, field.getType(), field.getGenericType()));
				}
			}
		} catch (JSONException e) {
			throw e;
		} catch (Exception e) {
			// no-arg constructor missing, a number that does not parse, a value of the wrong shape
			throw new JSONException(clazz.getName() + ": " + e);
		}
		return bean;
	}

	private static Object convert(Object value, Class<?> type, Type genericType) throws JSONException {
		if (type == String.class) {
			return value.toString();
		} else if (type == int.class || type == Integer.class) {
			return toNumber(value).intValue();
		} else if (type == long.class || type == Long.class) {
			return toNumber(value).longValue();
		} else if (type == double.class || type == Double.class) {
			return toNumber(value).doubleValue();
		} else if (type == float.class || type == Float.class) {
			return toNumber(value).floatValue();
		} else if (type == short.class || type == Short.class) {
			return toNumber(value).shortValue();
		} else if (type == boolean.class || type == Boolean.class) {
			return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
		} else if (type == BigDecimal.class) {
			return new BigDecimal(value.toString());
		} else if (type == Date.class) {
			return new Date(value instanceof JSONObject ? ((JSONObject) value).getLong("time") : toNumber(value).longValue());
		} else if (List.class.isAssignableFrom(type)) {
			JSONArray array = (JSONArray) value;
			Type itemType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
			Class<?> itemClass = (Class<?>) itemType;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(array.isNull(i) ? null : convert(array.get(i), itemClass, itemClass));
			}
			return list;
		} else if (value instanceof JSONObject && type != Object.class) {
			return parseObject((JSONObject) value, type);
		}
		return value;
	}

	private static Number toNumber(Object value) {
		return value instanceof Number ? (Number) value : new BigDecimal(value.toString().trim());
	}
}
