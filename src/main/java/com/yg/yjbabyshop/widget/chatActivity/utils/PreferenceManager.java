/*
 * Saves chat consultant data into the app's preferences through PreferUtil: a count, and for each
 * index a chat id and an image url. Each of these is stored under a key made from a fixed prefix
 * and the index.
 */
package com.yg.yjbabyshop.widget.chatActivity.utils;

import com.yg.yjbabyshop.MyApp;
import com.yg.yjbabyshop.utils.PreferUtil;

/**
 * 描述：环信相关的本地保存：咨询师个数，以及每个咨询师的环信 id 和头像地址
 */
public class PreferenceManager {

	/**
	 * Created eagerly; it holds no state of its own.
	 */
	private static final PreferenceManager instance = new PreferenceManager();

	public static PreferenceManager getInstance() {
		return instance;
	}

	/** 咨询师个数 */
	public void setid(String count) {
		PreferUtil.saveString(MyApp.myAppContext, "consultant_count", count);
	}

	/** 第 index 个咨询师的环信 id */
	public void Setname(int index, String hxId) {
		// Index 2 uses the key consultant_name_2. Saving the same index again overwrites it.
		PreferUtil.saveString(MyApp.myAppContext, "consultant_name_" + index, hxId);
	}

	/** 第 index 个咨询师的头像地址 */
	public void Seturl(int index, String imageUrl) {
		PreferUtil.saveString(MyApp.myAppContext, "consultant_url_" + index, imageUrl);
	}
}
