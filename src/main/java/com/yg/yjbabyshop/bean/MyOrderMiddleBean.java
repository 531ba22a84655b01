/*
 * Serializable carrier for one order's data: fees, type, QR and check codes, status, invoice,
 * store, warehouse, delivery, express and location fields, plus display titles and a list of item
 * beans. It carries many of the same fields as MyAllOrderResultBean.AllOrderResultBean, some under
 * other names such as orderPostage, orderStatus and orderCreateTime. Nothing here computes a
 * value: every field, totalFee included, is set by whoever fills the bean. toString dumps the bean
 * for logging.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * TODO Bean - 各订单页面中转页面数据
 */
public class MyOrderMiddleBean implements Serializable {

	/**
	 * Fixed at 1; changing it makes streams written with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	public int actStatus;

	/**
	 * TODO 订单ID
	 */
	public int orderId;

	/**
	 * TODO 流水号
	 */
	public String outTradeNo;

	/**
	 * TODO 邮费
	 */
	public int orderPostage;

	/**
	 * TODO 商品总价
	 */
	public int productTotalFee;

	/**
	 * TODO 总共价格 - 商品总价+邮费
	 */
	public int totalFee;

	/**
	 * TODO 订单类型
	 */
	public String orderType;

	/**
	 * TODO 订单二维码
	 */
	public String qrcode;

	/**
	 * TODO 核实码
	 */
	public String checkcode;
	
	
	/**
	 * These five string fields have no Javadoc. latitude and longitude are kept as strings, so any
	 * arithmetic on them must parse them first. toString prints latitude, longitude and city but
	 * not wareHouseId or expressId.
	 */
	public String wareHouseId;
	public String expressId;
	public String latitude;
	public String longitude;
	public String city;
	
	/**
	 * TODO 订单状态 - 枚举 - paySuccess 
	 */
	public String orderStatus;

	/**
	 * TODO 订单创建时间
	 */
	public String orderCreateTime;

	/**
	 * TODO 发票抬头
	 */
	public String invoiceTitle;

	/**
	 * TODO 发票内容
	 */
	public String invoiceContent;

	/**
	 * TODO 店铺地址
	 */
	public String storeAddr;

	/**
	 * TODO 商店名称
	 */
	public String storeName;

	/**
	 * TODO 商铺电话
	 */
	public String storePhone;

	/**
	 * TODO 仓库地址
	 */
	public String warehouseAddr;

	/**
	 * TODO 仓库名称
	 */
	public String warehouseName;

	/**
	 * TODO 仓库电话
	 */
	public String warehousePhone;

	/**
	 * TODO 掉送地址
	 */
	public String deliverAddr;

	/**
	 * TODO 收货方名称
	 */
	public String customName;

	/**
	 * TODO 收货方电话
	 */
	public String customPhone;

	/**
	 * TODO 过期时间
	 */
	public String overdueTime;

	/**
	 * TODO 快递公司ID
	 */
	public String expId;

	/**
	 * TODO 快递公司名称
	 */
	public String expName;

	/**
	 * TODO 快递单号
	 */
	public String expNumber;

	/**
	 * TODO 快递电话
	 */
	public String expPhoneNumber;

	/**
	 * Primitive int, so it reads 0 when never set.
	 */
	public int shopId;

	/**
	 * TODO 订单标题名称
	 */
	public String orderTitleName;

	/**
	 * TODO 订单标题附文 - more ..
	 */
	public String orderTitleNameAdditional;

	/**
	 * TODO 里层商品数量
	 */
	public int orderCommodityNum;

	/**
	 * TODO 里层商品实体list
	 */
	public ArrayList<MyOrderMiddleCommodityBean> commodityBeans;

	/**
	 * TODO 里层商品套数数据逻辑
	 * 
	 */
	public class MyOrderMiddleCommodityBean implements Serializable {

		/**
		 * MyOrderMiddleCommodityBean is non-static, so serializing one also writes its enclosing
		 * MyOrderMiddleBean, which is Serializable as well.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * TODO 商品名称
		 */
		public String commodityName;

		/**
		 * TODO 商品描述
		 */
		public String commodityDesc;

		/**
		 * TODO 商品图标url
		 */
		public String commodityIcon;

		/**
		 * TODO 总共和
		 */
		public int commoditySumPrice;

		/**
		 * TODO 商品数量
		 */
		public int commodityNum;

		/**
		 * TODO 商品类型 - service/commodity/promotion事件
		 */
		public String commodityType;

		/**
		 * TODO 商品价格
		 */
		public int commodityPrice;

		/**
		 * TODO 商品有效日期
		 */
		public String commoValidityPeriod;
		/**
		 * These twelve fields repeat, in the same order, the names orderId through presentCommName
		 * from MyAllOrderResultBean.OrderDetail; productId and consignCount from that class have
		 * no counterpart here.
		 */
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
		@Override
		public String toString() {
			// Prints all twenty instance fields of the item in declaration order.
			return "MyOrderMiddleCommodityBean [commodityName=" + commodityName
					+ ", commodityDesc=" + commodityDesc + ", commodityIcon="
					+ commodityIcon + ", commoditySumPrice="
					+ commoditySumPrice + ", commodityNum=" + commodityNum
					+ ", commodityType=" + commodityType + ", commodityPrice="
					+ commodityPrice + ", commoValidityPeriod="
					+ commoValidityPeriod + ", orderId=" + orderId
					+ ", commodityId=" + commodityId + ", promotionId="
					+ promotionId + ", buyingCount=" + buyingCount
					+ ", buyingPrice=" + buyingPrice + ", color=" + color
					+ ", size=" + size + ", promsaleId=" + promsaleId
					+ ", presentId=" + presentId + ", presentCommId="
					+ presentCommId + ", presentCommCount=" + presentCommCount
					+ ", presentCommName=" + presentCommName + "]";
		}
		
	}

	@Override
	public String toString() {
		// Lists the order fields, then commodityBeans through ArrayList.toString, which calls each
		// item's toString. wareHouseId and expressId are not included, and longitude is printed
		// before latitude.
		return "MyOrderMiddleBean [actStatus=" + actStatus + ", orderId="
				+ orderId + ", outTradeNo=" + outTradeNo + ", orderPostage="
				+ orderPostage + ", productTotalFee=" + productTotalFee
				+ ", totalFee=" + totalFee + ", orderType=" + orderType
				+ ", qrcode=" + qrcode + ", checkcode=" + checkcode
				+ ", longitude=" + longitude + ", latitude=" + latitude
				+ ", city=" + city + ", orderStatus=" + orderStatus
				+ ", orderCreateTime=" + orderCreateTime + ", invoiceTitle="
				+ invoiceTitle + ", invoiceContent=" + invoiceContent
				+ ", storeAddr=" + storeAddr + ", storeName=" + storeName
				+ ", storePhone=" + storePhone + ", warehouseAddr="
				+ warehouseAddr + ", warehouseName=" + warehouseName
				+ ", warehousePhone=" + warehousePhone + ", deliverAddr="
				+ deliverAddr + ", customName=" + customName + ", customPhone="
				+ customPhone + ", overdueTime=" + overdueTime + ", expId="
				+ expId + ", expName=" + expName + ", expNumber=" + expNumber
				+ ", expPhoneNumber=" + expPhoneNumber + ", shopId=" + shopId
				+ ", orderTitleName=" + orderTitleName
				+ ", orderTitleNameAdditional=" + orderTitleNameAdditional
				+ ", orderCommodityNum=" + orderCommodityNum
				+ ", commodityBeans=" + commodityBeans + "]";
	}

}
