package com.ixlalor.api.util.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON text into plain Java values: an object as a Map, an array as a List, a whole number
 * as a Long, other numbers as a Double, strings, booleans, and null. Text that is not JSON reads as
 * null.
 */
public class JSONReader {

	public Object read(String text) {
		try {
			JSONTokener tokener = new JSONTokener(text);
			Object value = tokener.nextValue();
			if (tokener.nextClean() != 0) {
				return null;
			}
			String trimmed = text.trim();
			if (value instanceof String && !trimmed.startsWith("\"") && !trimmed.startsWith("'")) {
				return null;
			}
			return toJava(value);
		} catch (JSONException e) {
			return null;
		}
	}

	static Object toJava(Object value) throws JSONException {
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			Map<String, Object> map = new LinkedHashMap<>();
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, toJava(object.get(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toJava(array.get(i)));
			}
			return list;
		}
		if (value instanceof Integer || value instanceof Long) {
			return ((Number) value).longValue();
		}
		if (value instanceof BigDecimal || value instanceof Float) {
			return ((Number) value).doubleValue();
		}
		return value;
	}
}
