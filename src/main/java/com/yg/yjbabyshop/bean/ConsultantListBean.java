/*
 * Response listing consultants. Each ConsultantBean carries ids, a profile, online state, reply
 * and reception counts, an hxId, tokens and a nested UserRegistration with activation state,
 * nickname, username and uuid.
 */
package com.yg.yjbabyshop.bean;

import java.util.ArrayList;

/**
 * 描述：获得顾问列表
 */
public class ConsultantListBean {
	public String errorCode;
	public String errorMessage;
	public ArrayList<ConsultantBean> resultData;
	public boolean resultStatus;

	/**
	 * counselorId, merchantId, staffid and userId are separate int ids on one consultant.
	 * onlineStatus is a boolean, while onlineTime is a string.
	 */
	public class ConsultantBean {
		public String accessToken;
		public int counselorId;
		public String desc;
		public String hotReply;
		public String hotReplyContent;
		public String hxId;
		public String imageUrl;
		public int merchantId;
		public String nickName;
		public boolean onlineStatus;
		public String onlineTime;
		public String password;
		public String phoneNumber;
		public int prize;
		public int receptionNum;
		public int staffid;
		public int userId;
		public UserRegistration userRegistration;
		public String userToken;
	}

	/**
	 * This UserRegistration is declared inside ConsultantListBean and has an activated flag, so it
	 * is a different type from LinkmanBean.UserRegistration.
	 */
	public class UserRegistration {
		public boolean activated;
		public String nickname;
		public String username;
		public String uuid;
	}
}
