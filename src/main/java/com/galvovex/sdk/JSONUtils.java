package com.galvovex.sdk;

import java.util.Map;

import org.json.JSONObject;

public class JSONUtils {

	/**
	 * One event as a JSON object; a null or empty map gives "".
	 */
	public static String toJson(Map<String, Object> map) {
		if (map == null || map.isEmpty()) {
			return "";
		}
		return new JSONObject(map).toString();
	}
}
