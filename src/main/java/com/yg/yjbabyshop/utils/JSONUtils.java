/*
 * Turns JSON text into an instance of a given class through one shared Gson, mapping blank or
 * unparsable input to null.
 */
package com.yg.yjbabyshop.utils;

import com.google.gson.Gson;

public class JSONUtils {

	private static final Gson GSON = new Gson();

	/**
	 * 解析 JSON；json 为 null、空白或格式不对时返回 null，从不抛异常
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			return GSON.fromJson(json, clazz);
		} catch (Exception e) {
			LogUtils.e("JSONUtils", "fromJson: " + e);
			return null;
		}
	}

}
