/*
 * Response wrapper with status, error message and code. Its payload holds the Alipay order
 * parameters and signature returned by the server, all as strings.
 */
package com.yg.yjbabyshop.bean;

public class RspAliPayOrderInfoBean{
	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	public AliOrderInfo resultData;

	public class AliOrderInfo{
		public String signParam;
		public String partner;   //合作商户编号
		public String inputCharset; //字符编码

		public String body;		//商品描述

		public String notifyUrl;//服务器异步通知页面路径
		public String paymentType;//支付类型
		public String outTradeNo; //商户订单号 
		public String service; //服务接口名称

		public String sellerId;//商家ID
		/**
		 * Kept as a string here, unlike the int totals in the order beans.
		 */
		public String totalFee;		//总的价格
		
		public String sign;		//签名
		public String subject;  //商品名称
		public String signType; 
	}
}
