/*
 * Holds the login and registration response. UserStatus carries the userId, accessToken and
 * profile strings such as sex, stage and edd.
 */
package com.yg.yjbabyshop.bean;

/**
 * 
 * 注册登陆解析参数
 */
public class RspLoginRegisterBean {

	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	/**
	 * It is null when the response carries no user data.
	 */
	public UserStatus resultData;

	public class UserStatus {
		public int userId;
		public String status;
		public String accessToken;
		public String sex;
		public String stage;
		public String edd;
		public String referrer;
		public String stateME;
		public String password;
	}
}
