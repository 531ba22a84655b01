// Stand-in for the customised EaseUI's user: the chat id and the profile fields the app sets (the consultant fields are the customisation's).
package com.easemob.easeui.domain;

public class EaseUser {

	private final String username;
	private String nick;
	private String avatar;
	private String desc;
	private boolean isLine;
	private String isLineTime;
	private int startsNum;
	private int receiveNum;
	private int merchantId;
	private String hotReply;
	private boolean isShangHu;

	public EaseUser(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public boolean getIsLine() {
		return isLine;
	}

	public void setIsLine(boolean isLine) {
		this.isLine = isLine;
	}

	public String getIsLineTime() {
		return isLineTime;
	}

	public void setIsLineTime(String isLineTime) {
		this.isLineTime = isLineTime;
	}

	public int getStartsNum() {
		return startsNum;
	}

	public void setStartsNum(int startsNum) {
		this.startsNum = startsNum;
	}

	public int getReceiveNum() {
		return receiveNum;
	}

	public void setReceiveNum(int receiveNum) {
		this.receiveNum = receiveNum;
	}

	public int getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(int merchantId) {
		this.merchantId = merchantId;
	}

	public String getHotReply() {
		return hotReply;
	}

	public void setHotReply(String hotReply) {
		this.hotReply = hotReply;
	}

	public void setIsShangHu(boolean isShangHu) {
		this.isShangHu = isShangHu;
	}
}
