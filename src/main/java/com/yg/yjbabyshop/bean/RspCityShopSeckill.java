/*
 * Holds the flash-sale supermarket response. resultStatus, errorMessage and errorCode carry the
 * outcome, and resultData lists the sale sessions. Data is reached by going from the outer bean
 * through resultData to each SeckillInfo, then through its promotions list to each CommodityInfo.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *         秒杀超市
 */
public class RspCityShopSeckill implements Serializable {

	private static final long serialVersionUID = 1L;
	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	public List<SeckillInfo> resultData;
	/**
	 * This is a non-static inner class, so each instance holds a hidden reference to an enclosing
	 * RspCityShopSeckill and can only be constructed through one.
	 */
	public class CommodityInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		public int promotionId;
		public int productId;
		public int promotionTableId;// 活动秒杀ID
		public String productName;// 商品名称
		public String productDesc;// 商品描述
		public String productIcon;// 商品图片
		public int productPrice;// 商品原价格
		public int buyingPrice;// 商品购买价格
		public int productCount;// 商品数量
		public String type;
		/**
		 * The text lists every field except type.
		 */
		@Override
		public String toString() {
			return "CommodityInfo [promotionId=" + promotionId + ", productId="
					+ productId + ", promotionTableId=" + promotionTableId
					+ ", productName=" + productName + ", productDesc="
					+ productDesc + ", productIcon=" + productIcon
					+ ", productPrice=" + productPrice + ", buyingPrice="
					+ buyingPrice + ", productCount=" + productCount + "]";
		}

	}

	public class SeckillInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * sysTime is a long, but startTime and durationTime are kept as strings, so any comparison
		 * of a session against the current time must parse those strings first.
		 */
		public long sysTime;
		public int promotionTableId;// 活动秒杀ID
		public String startTime;// 秒杀开始时间
		public String durationTime;// 秒杀持续时间
		public String status;// 秒杀状态
		public List<CommodityInfo> promotions;
	}
}
