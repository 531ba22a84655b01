/*
 * Response carrying a list of full orders, each with its store, warehouse, delivery, express,
 * invoice and location data plus a nested list of line items. Both nested types are non-static
 * inner classes that implement Serializable, so each instance holds a reference to the enclosing
 * MyAllOrderResultBean. Their toString methods build one-line dumps for logging.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyAllOrderResultBean extends BaseBean {

	
	/**
	 * Defaults to null until something assigns it, so check it before iterating.
	 */
	public ArrayList<AllOrderResultBean> resultData;
	
	/**
	 * 最外层的Bean
	 */
	public class AllOrderResultBean implements Serializable{
		public int orderId;
		public String outTradeNo;
		public int postage;
		public int productTotalFee;
		public int totalFee;
		public String orderType;
		public String qrcode;
		public String checkcode;
		public String status;
		public String createTime;
		public String invoiceTitle;
		public String invoiceContent;
		public String storeAddr;
		public String storeName;
		public String storePhone;
		public String warehouseAddr;
		public String warehouseName;
		public String warehousePhone;
		public String deliverAddr;
		public String customName;
		public String customPhone;
		public String overdueTime;
		public String expId;
		public String expName;
		public String expNumber;
		public String expPhoneNumber;
		public String wareHouseId;
		public String expressId;
		public String latitude;
		public String longitude;
		public String city;
		
		/**
		 * Defaults to null; the outer toString prints it through ArrayList's own toString, which
		 * calls OrderDetail.toString on each item.
		 */
		public ArrayList<OrderDetail> orderDetails;

		@Override
		public String toString() {
			return "AllOrderResultBean [orderId=" + orderId + ", outTradeNo="
					+ outTradeNo + ", postage=" + postage
					+ ", productTotalFee=" + productTotalFee + ", totalFee="
					+ totalFee + ", orderType=" + orderType + ", qrcode="
					+ qrcode + ", checkcode=" + checkcode + ", status="
					+ status + ", createTime=" + createTime
					+ ", invoiceTitle=" + invoiceTitle + ", invoiceContent="
					+ invoiceContent + ", storeAddr=" + storeAddr
					+ ", storeName=" + storeName + ", storePhone=" + storePhone
					+ ", warehouseAddr=" + warehouseAddr + ", warehouseName="
					+ warehouseName + ", warehousePhone=" + warehousePhone
					+ ", deliverAddr=" + deliverAddr + ", customName="
					+ customName + ", customPhone=" + customPhone
					+ ", overdueTime=" + overdueTime + ", expId=" + expId
					+ ", expName=" + expName + ", expNumber=" + expNumber
					+ ", expPhoneNumber=" + expPhoneNumber + ", orderDetails="
					+ orderDetails + "]";
		}

	}
	
	/**
	 * OrderDetail
	 */
	public class OrderDetail implements Serializable{
		
		public int productId;		// 对应的oid
		public String name;
		public String desc;
		public String icon;
		public int price;
		public int count;
		public String type;				// commodity:普通的商品 promotion:秒杀商品  service:服务  
		public int orderId;
		public int commodityId;
		public int promotionId;
		public int buyingCount;
		public int buyingPrice;
		public String color;
		public String size;
		public int promsaleId;
		public int presentId;
		public int presentCommId;
		public int presentCommCount;
		public String presentCommName;
		public int consignCount;
		
		@Override
		public String toString() {
			return "OrderDetail [productId=" + productId + ", name=" + name
					+ ", desc=" + desc + ", icon=" + icon + ", price=" + price
					+ ", count=" + count + ", type=" + type + ", orderId="
					+ orderId + ", commodityId=" + commodityId
					+ ", promotionId=" + promotionId + ", buyingCount="
					+ buyingCount + ", buyingPrice=" + buyingPrice + ", color="
					+ color + ", size=" + size + ", promsaleId=" + promsaleId
					+ ", presentId=" + presentId + ", presentCommId="
					+ presentCommId + ", presentCommCount=" + presentCommCount
					+ ", presentCommName=" + presentCommName + "]";
		}
		
	}
	
}
