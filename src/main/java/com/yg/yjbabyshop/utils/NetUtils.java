/*
 * Two connectivity helpers: one asks ConnectivityManager for the active network, the other opens
 * the system wireless settings screen from an activity.
 */
package com.yg.yjbabyshop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class NetUtils {

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network both end as false below.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 打开系统的无线和网络设置
	 */
	public static void openNetSetting(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

}
