// Stand-in for the Easemob chat SDK's chat manager: login state and each user's conversations kept in memory; login calls back on the calling thread.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();
	private final EMChatOptions chatOptions = new EMChatOptions();
	/** The conversations of each user, by peer. */
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	/** Any non-empty user name and password log in. */
	public void login(String username, String password, EMCallBack callback) {
		if (username == null || username.length() == 0 || password == null || password.length() == 0) {
			callback.onError(-1005, "invalid user name or password");
			return;
		}
		synchronized (this) {
			currentUser = username;
		}
		callback.onSuccess();
	}

	public synchronized void logout() {
		currentUser = null;
	}

	public synchronized boolean isConnected() {
		return currentUser != null;
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	public void loadAllConversations() {
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}

	/** The logged-in user's conversation with the given peer, made on first use. */
	public synchronized EMConversation getConversation(String username) {
		Map<String, EMConversation> mine = conversations.get(currentUser);
		if (mine == null) {
			mine = new LinkedHashMap<String, EMConversation>();
			conversations.put(currentUser, mine);
		}
		EMConversation conversation = mine.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username);
			mine.put(username, conversation);
		}
		return conversation;
	}

	/** The logged-in user's conversations that hold a message. */
	public synchronized List<EMConversation> getAllConversations() {
		List<EMConversation> list = new ArrayList<EMConversation>();
		Map<String, EMConversation> mine = conversations.get(currentUser);
		if (mine != null) {
			for (EMConversation conversation : mine.values()) {
				if (conversation.getLastMessage() != null) {
					list.add(conversation);
				}
			}
		}
		return list;
	}

	public void sendMessage(EMMessage message) {
		getConversation(message.to).addMessage(message);
	}
}
