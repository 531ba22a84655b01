/*
 * Holder for one coupon row: id, name, description, icon, price, minimum spend, status and expiry,
 * with no behavior.
 */
package com.yg.yjbabyshop.bean;

/**
 * 我的礼包adapter的数据Bean对象
 *
 */
public class MyCouponsAdapterBean {
	
public int couponId;
public String expiryDate;		// 过期时间
public String couponsStatus;	// 礼包状态
public int miniConsume;			// 最小消费
public String icon;
public String name;
public String desc;
public String detail;
public int price;
}
