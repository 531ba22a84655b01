/*
 * Thin wrappers over android.util.Log for the info, debug and error levels, each checking
 * BuildConfig.DEBUG before writing.
 */
package com.yg.yjbabyshop.utils;

import android.util.Log;

import com.yg.yjbabyshop.BuildConfig;

/**
 * 日志：只在 BuildConfig.DEBUG 时输出；不带 tag 的方法用 TAG
 */
public class LogUtils {

	private static final String TAG = "BabyShop";

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			// String.valueOf turns a null msg into the text "null" before it reaches Log.
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

}
