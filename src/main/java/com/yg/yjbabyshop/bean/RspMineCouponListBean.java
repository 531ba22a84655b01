/*
 * Holds the current user's coupon list. Each MineCouponInfo has a face price and a miniConsume
 * threshold, both floats, plus an expiry date and a status kept as strings.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *
 *我的优惠券列表
 */
public class RspMineCouponListBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	public List<MineCouponInfo> resultData;
	/**
	 * Being a non-static inner class, each coupon carries a reference to its enclosing list bean.
	 */
	public class MineCouponInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		public int couponmanagId;
		public String number;
		public String desc;
		public float price;
		public float miniConsume;
		public String name;
		public String expiryDate;
		public String status;

	}

}
