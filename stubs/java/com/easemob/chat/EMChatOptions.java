// Stand-in for the Easemob chat SDK's options: the in-memory chat has no roster to use, so a no-op.
package com.easemob.chat;

public class EMChatOptions {

	public void setUseRoster(boolean useRoster) {
	}
}
