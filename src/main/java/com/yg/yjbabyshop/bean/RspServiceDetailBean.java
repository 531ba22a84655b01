/*
 * Holds the service detail response. ServiceInfo carries the service, its pricing and discount
 * flags, its store and a CommentCalcu with the rating and sample comments.
 */
package com.yg.yjbabyshop.bean;

import java.util.List;

/**
 * 
 *         服务详情
 */
public class RspServiceDetailBean {
	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	public ServiceInfo resultData;

	/**
	 * This class has no type or sysTime fields, unlike the commodity detail bean.
	 */
	public class ServiceInfo {
		public int serveId;
		public String name;
		public String desc;
		public String picture;
		public String icon;
		public int price;
		public int discount;
		public boolean discountStatus;
		public String tag;
		public boolean favorite;
		public int monthSale;
		public String hxId;
		public int storeId;
		public String detail;
		public String detailUrl;
		public CommentCalcu commentCalcu;
		public int leftCount;
	}

	/**
	 * avgGrade is a float here, so a fractional average is kept, while the commodity detail bean
	 * stores it as an int.
	 */
	public class CommentCalcu {
		public int count;
		public float avgGrade;
		public List<ServiceComment> comment;
	}

	/**
	 * Each comment carries its own int grade and a headImage string.
	 */
	public class ServiceComment {
		public String nickname;
		public String content;
		public String createTime;
		public int grade;
		public String headImage;
	}
}
