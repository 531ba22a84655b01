package com.yg.yjbabyshop.bean;

import java.util.ArrayList;

/**
 * 描述：获取联系人列表 包括好友 系统消息 和推送消息
 */
public class LinkmanBean {
	/**
	 * Contact-list response. resultData bundles a friends list, a merchant list and one
	 * microMerchant object.
	 */
	public String errorCode;
	public String errorMessage;
	public LinkmanBeanData resultData;
	public boolean resultStatus;

	/**
	 * friends and merchant are lists, but microMerchant is a single object, which may be null when
	 * absent.
	 */
	public class LinkmanBeanData {
		public ArrayList<Friends> friends;
		public ArrayList<Merchant> merchant;

		/**
		 * Uses the MicroMerchant type, whose fields mirror Merchant.
		 */
		public MicroMerchant microMerchant;
	}

	/**
	 * Has the same fields as Merchant but is a distinct class, so one cannot be assigned to the
	 * other.
	 */
	public class MicroMerchant {
		public String accessToken;
		public String address;
		public String birthday;
		public String email;
		public int height;
		public String imageUrl;
		public String introduction;
		public int merchantId;
		public String nickName;
		public int ownStoreId;
		public String password;
		public String phoneNumber;
		public String qq;
		public String sex;
		public String status;
		public String storeName;
		public UserRegistration userRegistration;
		public String userToken;
		public String validateCode;
		public String validateType;
		public int weight;
		public String wx;

	}

	/**
	 * A merchant profile with contact details, ids, store name, tokens, validation fields and a
	 * nested UserRegistration. height and weight are ints.
	 */
	public class Merchant {
		public String accessToken;
		public String address;
		public String birthday;
		public String email;
		public int height;
		public String imageUrl;
		public String introduction;
		public int merchantId;
		public String nickName;
		public int ownStoreId;
		public String password;
		public String phoneNumber;
		public String qq;
		public String sex;
		public String status;
		public String storeName;
		public UserRegistration userRegistration;
		public String userToken;
		public String validateCode;
		public String validateType;
		public int weight;
		public String wx;

	}

	/**
	 * Field names carry a friend_ prefix and must match the response keys exactly.
	 */
	public class Friends {
		/**
		 * 昵称
		 */
		public String friend_nickname;
		/**
		 * 图像信息
		 */
		public String friend_url;
		/**
		 * 环信username
		 */
		public String friend_username;
	}

	/**
	 * Unlike ConsultantListBean.UserRegistration, this one has no activated flag.
	 */
	public class UserRegistration {
		public String nickname;
		public String username;
		public String uuid;

	}

}
