/*
 * Keeps the profile of the current chat user and builds a new one whenever the current user name
 * held by DemoHelper changes. The nickname and avatar setters write into that profile, and
 * asyncGetCurrentUserInfo fills them from values saved in preferences. Every member method is
 * synchronized on this manager, so one method calling another simply re-enters the same lock.
 */
package com.yg.yjbabyshop.widget.chatActivity;

import android.text.TextUtils;

import com.easemob.easeui.domain.EaseUser;
import com.yg.yjbabyshop.MyApp;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;

/**
 * 描述：当前环信用户的资料（昵称、头像），聊天界面显示自己的昵称时用到
 */
public class UserProfileManager {

	private EaseUser currentUser;

	/** 当前用户的资料，换了用户就重新建 */
	synchronized EaseUser getCurrentUserInfo() {
		String username = DemoHelper.getInstance().getCurrentUserName();
		// TextUtils.equals counts two nulls as equal. A change of user drops the old nickname and
		// avatar, so the name has to be set before the profile is filled.
		if (currentUser == null || !TextUtils.equals(currentUser.getUsername(), username)) {
			currentUser = new EaseUser(username);
		}
		return currentUser;
	}

	public synchronized void updateCurrentUserNickName(String nickname) {
		getCurrentUserInfo().setNick(nickname);
	}

	public synchronized void uploadUserAvatar(String avatarUrl) {
		getCurrentUserInfo().setAvatar(avatarUrl);
	}

	/**
	 * 取当前用户的资料：没有资料服务器，取本地保存的昵称和头像地址
	 */
	public synchronized void asyncGetCurrentUserInfo() {
		// A missing or empty saved value leaves the matching field of the profile unchanged.
		String nickname = PreferUtil.getString(MyApp.myAppContext, "nick_name");
		String avatarUrl = PreferUtil.getString(MyApp.myAppContext, "baby_photo_url");
		if (!NullUtil.isNull(nickname)) {
			updateCurrentUserNickName(nickname);
		}
		if (!NullUtil.isNull(avatarUrl)) {
			uploadUserAvatar(avatarUrl);
		}
	}
}
