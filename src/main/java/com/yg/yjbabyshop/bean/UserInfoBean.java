/*
 * Holds the user-profile response. Only resultData is declared here, and any other response fields
 * come from BaseBean.
 */
package com.yg.yjbabyshop.bean;

public class UserInfoBean extends BaseBean {
	public UserInfoDataBean resultData;

	public class UserInfoDataBean {
		public String nickName;
		public String imageUrl;
		public String idCard;
		public String idCardfaceUrl;
		public String idCardbackUrl;
		public String idName;
		public String sex;
		public String birthday;
		public String phoneNumber;
		public String stage;
		public String edd;
	}
}
