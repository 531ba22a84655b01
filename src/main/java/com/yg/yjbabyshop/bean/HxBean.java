/*
 * Response listing an IM user's friends. Each Hx entry holds username, nickname and image URL, and
 * both classes override toString for logging.
 */
package com.yg.yjbabyshop.bean;

import java.util.List;

/**
 * 描述：获得环信用户对应好友信息
 */
public class HxBean {
	public String errorCode;
	public String errorMessage;
	public List<Hx> resultData;
	public boolean resultStatus;

	/**
	 * Field names use underscores (image_url, nick_name, user_name), so they must match the
	 * response keys exactly.
	 */
	public class Hx {
		public String image_url;
		public String nick_name;
		public String user_name;
		@Override
		public String toString() {
			return "Hx [user_name=" + user_name + ", nick_name="
					+ nick_name + ", image_url=" + image_url + "]";
		}

	}
	@Override
	public String toString() {
		// resultData prints through the list's toString, which uses Hx.toString for each entry. A
		// null list prints as resultData=null.
		return "HxBean [resultStatus=" + resultStatus + ", errorMessage="
				+ errorMessage + ", errorCode=" + errorCode + ", resultData="
				+ resultData + "]";
	}

}
