/*
 * Response for unpaid orders: each PaymentBean holds a trade number, a float total and OrderDetail
 * items of icon, name, description, price and count.
 */
package com.yg.yjbabyshop.bean;

import java.util.ArrayList;

/**
 * TODO 已解析
 * 
 */
public class MyNoPaymentBean extends BaseBean {
	public ArrayList<PaymentBean> resultData;		// 解析结果(外层)

	/**
	 * TODO 上层订单详情
	 * 
	 */
	public class PaymentBean {
		
		public String outTradeNo;
		public float totalFee;
		public ArrayList<OrderDetail> orderDetails;		// 解析中间层
	
	}
	
	/**
	 * TODO 已解析 - 中间层订单详情
	 * 
	 */
	public class OrderDetail{
		public String icon;
		public String name;
		public String desc;
		public float price;
		public int count;
	}
}
