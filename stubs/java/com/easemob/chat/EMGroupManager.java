// Stand-in for the Easemob chat SDK's group manager: the in-memory chat has no groups, so a no-op.
package com.easemob.chat;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void loadAllGroups() {
	}
}
