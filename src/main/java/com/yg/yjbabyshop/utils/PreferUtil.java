/*
 * Reads and writes strings in a private SharedPreferences file, opened through the application
 * context whenever one is available.
 */
package com.yg.yjbabyshop.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 字符串首选项：所有键存在同一个文件里，读取不存在的键返回 ""
 */
public class PreferUtil {

	public static final String PREFER_NAME = "yjbabyshop_prefer";

	private static SharedPreferences getPreferences(Context context) {
		Context app = context.getApplicationContext();
		return (app != null ? app : context).getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}

	public static void saveString(Context context, String key, String value) {
		// commit writes synchronously and its success flag is ignored; a null value removes the
		// key, so a later getString gives "".
		getPreferences(context).edit().putString(key, value).commit();
	}

}
