// Stand-in for the Easemob chat SDK's message: a text message kept in memory.
package com.easemob.chat;

public class EMMessage {

	private final String from;
	final String to;
	private final String text;

	private EMMessage(String from, String to, String text) {
		this.from = from;
		this.to = to;
		this.text = text;
	}

	/** A text message from the logged-in user to the given one. */
	public static EMMessage createTxtSendMessage(String content, String username) {
		return new EMMessage(EMChatManager.getInstance().getCurrentUser(), username, content);
	}

	public String getFrom() {
		return from;
	}

	public String getText() {
		return text;
	}
}
