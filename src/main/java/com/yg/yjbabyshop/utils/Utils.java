/*
 * Shows one confirm-to-exit dialog whose positive button ends the app through ExitApplication.
 */
package com.yg.yjbabyshop.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class Utils {

	/**
	 * 退出确认框：确定则关闭当前界面和所有记住的界面，并结束应用
	 */
	public static void exitapp(final Activity activity, int tipRes, int okRes, int noRes) {
		// 标签页里的 Activity 没有自己的窗口，对话框挂在外层 TabActivity 上
		Activity host = activity.getParent() != null ? activity.getParent() : activity;
		// The negative button has no listener, so it only dismisses; tipRes, okRes and noRes are
		// string resource ids.
		new AlertDialog.Builder(host).setMessage(tipRes)
				.setPositiveButton(okRes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
						ExitApplication.getInstance().exit();
					}
				}).setNegativeButton(noRes, null).show();
	}

}
