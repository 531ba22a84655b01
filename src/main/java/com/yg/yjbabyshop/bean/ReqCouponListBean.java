/*
 * Request body listing items for a coupon query: each entry has a product id, a count and a type.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求优惠券列表的数据对象
 *
 */
public class ReqCouponListBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts as an empty list, so callers can add entries directly. CouponListReqInfo is
	 * non-static and is created as bean.new CouponListReqInfo().
	 */
	public List<CouponListReqInfo> orderDetails = new ArrayList<CouponListReqInfo>();
	public class CouponListReqInfo{
		public int productId;
		public int count;
		public String type;
	}
	
}
