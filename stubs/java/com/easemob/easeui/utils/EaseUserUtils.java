// Stand-in for EaseUI's user helper: asks the app's user-profile provider.
package com.easemob.easeui.utils;

import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;

public class EaseUserUtils {

	/** The user the app registered under that name, or null. */
	public static EaseUser getUserInfo(String username) {
		EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
		return provider == null ? null : provider.getUser(username);
	}

	/** The user's nick, or the name itself when none is registered. */
	public static String getNick(String username) {
		EaseUser user = getUserInfo(username);
		return user == null || user.getNick() == null || user.getNick().length() == 0 ? username : user.getNick();
	}
}
