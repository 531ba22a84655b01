/*
 * A lazily created singleton that holds the app-wide chat state: the current chat user name, a
 * profile manager for that user, and a cache of other users' profiles keyed by user name. init
 * registers a provider with EaseUI that answers profile lookups from these, so it must run before
 * any chat screen needs names or avatars. The login state is read from the SDK's connection, and
 * logout clears the stored name.
 */
package com.yg.yjbabyshop.widget.chatActivity;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：环信帮助类：登录状态、当前用户、注销，以及聊天界面显示昵称和头像用的用户缓存
 */
public class DemoHelper {

	private static DemoHelper instance = null;
	/** setmes 存入的聊天对象，按环信 id */
	private final Map<String, EaseUser> users = new HashMap<String, EaseUser>();
	private final UserProfileManager userProManager = new UserProfileManager();
	private String username;

	/**
	 * synchronized so that two threads cannot each create an instance.
	 */
	public synchronized static DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	/**
	 * 初始化：聊天界面通过 EaseUserUtils 取用户时，当前用户取自己的资料，其余取 setmes 存入的
	 */
	public void init(Context context) {
		EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

			@Override
			public EaseUser getUser(String name) {
				// The current user's name is answered by the profile manager. A null or other name
				// goes to the cache, and a name that was never cached gives null.
				if (name != null && name.equals(username)) {
					return userProManager.getCurrentUserInfo();
				}
				// The map is locked because setmes may write to it from another thread.
				synchronized (users) {
					return users.get(name);
				}
			}
		});
	}

	public void setCurrentUserName(String username) {
		this.username = username;
	}

	public String getCurrentUserName() {
		return username;
	}

	public UserProfileManager getUserProfileManager() {
		return userProManager;
	}

	/**
	 * 群组和联系人监听：环信不发这两种事件（没有群组，联系人来自接口），无需注册
	 */
	public void registerGroupAndContactListener() {
	}

	public boolean isLoggedIn() {
		// This reports the SDK's connection state, not a login flag kept here.
		return EMChatManager.getInstance().isConnected();
	}

	/**
	 * 注销环信，在调用线程上回调 callback
	 */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		// The name is cleared, so later profile lookups stop treating anyone as the current user.
		EMChatManager.getInstance().logout();
		username = null;
		callback.onSuccess();
	}

	/**
	 * 存入缓存：聊天界面用它显示对方的昵称和头像
	 */
	public void setmes(EaseUser user) {
		synchronized (users) {
			// The key is the user's name, so caching a second user with the same name replaces the
			// first.
			users.put(user.getUsername(), user);
		}
	}
}
