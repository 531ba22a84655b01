/*
 * Response for refund orders: a list of RefundBean entries, each with a trade number, a float
 * total and OrderDetail line items of icon, name, description, price and count.
 */
package com.yg.yjbabyshop.bean;

import java.util.ArrayList;

/**
 * TODO 已解析
 * 
 */
public class MyRefundBean extends BaseBean{

	public ArrayList<RefundBean> resultData;
	
	/**
	 * 
	 * TODO 解析上层数据
	 * 
	 */
	public class RefundBean {
		public String outTradeNo;
		public float totalFee;
		public ArrayList<OrderDetail> orderDetails;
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
