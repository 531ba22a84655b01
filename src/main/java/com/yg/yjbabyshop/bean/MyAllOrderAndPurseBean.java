/*
 * Response holding two groups of int counts, coupon and consumer-code totals plus order totals per
 * state, each 0 when not set.
 */
package com.yg.yjbabyshop.bean;

public class MyAllOrderAndPurseBean extends BaseBean {

	public class ResultData {
		public PurseNumBean purse;
		public OrderNumBean order;
	}
	
	// 礼包和消费码的数量
	public class PurseNumBean {
		public int coupons;
		public int consumerCode;
	}
	// 各个订单的数量
	public class OrderNumBean {
		public int nopayment;
		public int noreceive;
		public int nocomment;
		public int refund;
	}
	
	public ResultData resultData;
}
