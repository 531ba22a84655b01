/*
 * Response for the consumer-code page: a list of orders, each carrying store details, fees, pay
 * type and a list of code entries with status, QR code, number and expiry date.
 */
package com.yg.yjbabyshop.bean;

import java.util.ArrayList;

/**
 * 我的消费码页面数据解析Bean
 * 
 */
public class MyConsumptionCodeBean extends BaseBean {

	public ArrayList<ConsumptionCodeBean> resultData;

	/**
	 * 外层数据的Bean
	 * 
	 */
	public class ConsumptionCodeBean {
		public int orderId;
		public String outTradeNo;
		public int merchantId;
		public String orderType;
		public int productTotalFee;
		public int customId;
		public String status;
		public String createTime;
		public String updateTime;
		public int storeId;
		public String storeName;
		public String storePhone;
		public String storeAddr;
		public int totalFee;
		
		public String payType;		// 支付类型

		public ArrayList<OrderDetail> orderDetails;
	}

	/**
	 * 中间数据的Bean
	 * 
	 */
	public class OrderDetail {
		public String status;
		public String icon;
		public String name;
		public String desc;
		public String qrcode;
		public String number;
		public String expiryDate;
		
		/**
		 * These five fields are private and have no accessors in this class, so code outside
		 * MyConsumptionCodeBean cannot read them directly.
		 */
		private int count;
		private int serveId;
		private int orderId;
		private int price;
		private int detailId;
	}
}
