/*
 * Response for orders not yet received; its PaymentBean and OrderDetail are separate inner types
 * from those in MyNoPaymentBean even though their fields match one for one.
 */
package com.yg.yjbabyshop.bean;

import java.util.ArrayList;

/**
 * TODO 已解析
 * 
 */
public class MyNoReceiveBean extends BaseBean {

	public ArrayList<PaymentBean> resultData;

	/**
	 * TODO 解析上层
	 * 
	 */
	public class PaymentBean {
		public String outTradeNo;
		public float totalFee;
		public ArrayList<OrderDetail> orderDetails; // 解析中间层
	}

	/**
	 * TODO 已解析 - 中间层订单详情
	 * 
	 */
	public class OrderDetail {
		public String icon;
		public String name;
		public String desc;
		public float price;
		public int count;
	}
}
