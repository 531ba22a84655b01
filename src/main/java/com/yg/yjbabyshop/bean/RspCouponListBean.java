/*
 * Response whose resultData lists the coupons usable for an order, each with amounts in cents. The
 * client-side fields isselect and currentprice ride along in the same objects.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：下单可用优惠券列表
 */
public class RspCouponListBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<CouponListInfo> resultData;

	/**
	 * CouponListInfo is a non-static inner class. Creating one in code needs an RspCouponListBean
	 * instance, and Java serialization writes that enclosing instance too.
	 */
	public class CouponListInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public int couponmanagId;
		public String name;
		public String desc;
		public int price;	// 分
		public int miniConsume;	// 分
		public String expiryDate;
		public String status;
		public boolean isselect;	// 以下为客户端状态
		public int currentprice;

		public void setCurrentprice(int currentprice) {
			this.currentprice = currentprice;
		}
	}
}
