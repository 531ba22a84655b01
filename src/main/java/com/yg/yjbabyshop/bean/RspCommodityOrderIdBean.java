/*
 * Holds the shop order result returned after a payment method is chosen. It carries the order id,
 * the fee breakdown (productTotalFee, postage, totalFee), outTradeNo and the ordered lines.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 *         商品选择支付方式后，商店下单返回支付宝支付的具体参数
 */
public class RspCommodityOrderIdBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	public CommondityOrderInfo resultData;
	public class CommondityOrderInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		public int orderId;
		public int productTotalFee;
		public String outTradeNo;
		public int postage;
		public int totalFee;
		public String orderType;
		/**
		 * Reuses the OrderDetail type nested in MyAllOrderResultBean instead of declaring its own,
		 * and is declared as a concrete ArrayList.
		 */
		public ArrayList<MyAllOrderResultBean.OrderDetail> orderDetails;

		@Override
		public String toString() {
			return "CommondityOrderInfo [orderId=" + orderId
					+ ", productTotalFee=" + productTotalFee + ", outTradeNo="
					+ outTradeNo + ", postage=" + postage + ", totalFee="
					+ totalFee + ", orderType=" + orderType + ", orderDetails="
					+ orderDetails + "]";
		}

	}

}
