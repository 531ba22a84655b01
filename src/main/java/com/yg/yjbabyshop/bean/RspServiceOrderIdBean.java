/*
 * Holds the service order result returned after a payment method is chosen. It carries
 * productTotalFee, outTradeNo and the coupons offered for that order.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *         服务选择支付方式后，服务下单返回支付宝支付的具体参数
 */
public class RspServiceOrderIdBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	public ServiceOrderInfo resultData;
	/**
	 * There is no orderId field. The order is identified only by outTradeNo.
	 */
	public class ServiceOrderInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		public int productTotalFee;
		public String outTradeNo;
		public List<CauponInfo> couponList;
	}
	/**
	 * couponId is an int, and expiryDate is kept as a string.
	 */
	public class CauponInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		public int couponId;
		public String name;
		public String detail;
		public String expiryDate;
		public String icon;
		public String desc;
	}
}
