/*
 * Holds the response of the WeChat in-app payment order call. WxOrderInfo carries the parameters
 * returned for launching payment.
 */
package com.yg.yjbabyshop.bean;

/**
 * 
 * 微信APP支付 下单支付接口 返回支付的具体参数
 */
public class RspWxPayOrderInfoBean{
	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	public WxOrderInfo resultData;
	public class WxOrderInfo {
		public String appId;
		public String partnerId;
		public String prepayId;
		/**
		 * Stored as packageStr, which keeps the field name from clashing with the Java keyword
		 * package.
		 */
		public String packageStr;
		public String nonceStr;
		public String timestamp;
		public String paySign;
		/**
		 * Prints every payment parameter, paySign included.
		 */
		@Override
		public String toString() {
			return "WxOrderInfo [appId=" + appId + ", partnerId=" + partnerId
					+ ", prepayId=" + prepayId + ", packageStr=" + packageStr
					+ ", nonceStr=" + nonceStr + ", timestamp=" + timestamp
					+ ", paySign=" + paySign + "]";
		}
		
	}

}
