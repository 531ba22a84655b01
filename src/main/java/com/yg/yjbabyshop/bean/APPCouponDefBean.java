/*
 * Serializable response for the default-coupon query. It holds an error code, a message, a status
 * flag and a list of coupons. Each coupon carries its face value, minimum amount, a status code,
 * days left before expiry, and an isselect flag with a getter and a setter.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：默认优惠券
 */
public class APPCouponDefBean implements Serializable {
	/**
	 * 错误代码
	 */
	public String errorCode;
	/**
	 * 错误信息
	 */
	public String errorMessage;
	/**
	 * 返回的优惠券类
	 */
	public ArrayList<APPCoupon> resultData;
	/**
	 * 返回状态
	 */
	public boolean resultStatus;

	/**
	 * APPCoupon is a non-static inner class, so serializing a coupon also writes out its enclosing
	 * APPCouponDefBean, which is why the outer class is Serializable too.
	 */
	public class APPCoupon implements Serializable {
		/**
		 * 可用锲约id
		 */
		public int apprangeid;
		/**
		 * 适用范围
		 */
		public String apprangename;
		/**
		 * 创建日期
		 */
		public String credate;
		/**
		 * 使用描述
		 */
		public String desc;
		/**
		 * 锲约订单过期时间
		 */
		public String expiry_date;
		/**
		 * 优惠券面值
		 */
		public int facevalue;
		/**
		 * 金额限制
		 */
		public int minamount;
		/**
		 * 可用锲约使用状态 0未使用 1已使用 2已过期
		 */
		public int status;
		/**
		 * 距离过期天数
		 */
		public int validdays;

		/**
		 * Starts false for every new coupon. isIsselect and setIsselect only read and write this
		 * field.
		 */
		public boolean isselect = false;
		/**
		 * 获得是否被选中
		 */
		public boolean isIsselect() {
			return isselect;
		}
		/**
		 * 设置是否被选中
		 */
		public void setIsselect(boolean isselect) {
			this.isselect = isselect;
		}

	}
}
