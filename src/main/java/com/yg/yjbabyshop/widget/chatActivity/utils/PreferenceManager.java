package com.yg.yjbabyshop.widget.chatActivity.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yg.yjbabyshop.MyApp;

/**
 * 描述：环信相关的本地保存：咨询师个数，以及每个咨询师的环信 id 和头像地址
 */
public class PreferenceManager {

	public static final String PREFERENCE_NAME = "saveInfo";
	private static PreferenceManager instance = null;
	private final SharedPreferences preferences;

	private PreferenceManager(Context context) {
		preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public synchronized static PreferenceManager getInstance() {
		if (instance == null) {
			instance = new PreferenceManager(MyApp.myAppContext);
		}
		return instance;
	}

	/** 咨询师个数 */
	public void setid(String count) {
		preferences.edit().putString("consultant_count", count).commit();
	}

	/** 第 index 个咨询师的环信 id */
	public void Setname(int index, String hxId) {
		preferences.edit().putString("consultant_name_" + index, hxId).commit();
	}

	/** 第 index 个咨询师的头像地址 */
	public void Seturl(int index, String imageUrl) {
		preferences.edit().putString("consultant_url_" + index, imageUrl).commit();
	}
}
