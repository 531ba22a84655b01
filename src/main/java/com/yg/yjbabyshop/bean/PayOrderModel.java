/*
 * Payment request model: the order's trade number, address, warehouse, consume type, cash price
 * and pay type, all as strings, plus a list of commodity ids.
 */
package com.yg.yjbabyshop.bean;

import java.util.List;

public class PayOrderModel {
	
	/**
	 * Every string field starts as "-1", so a field that is never assigned carries that value
	 * rather than null.
	 */
	public String outTradeNo = "-1";	//流水号
	public String addressId = "-1";		//配送地址id（到店消费设置为空串）
	public String wareHouseId = "-1";	//仓库id（到店消费设置为-1）
	public String consumeType = "-1";	//消费类型：shop(到店消费)--deliver（配送）
	public String price = "-1";			//支付的现金价格
	public String paytype = "-1";			//支付类型
	/**
	 * Unlike the strings above, it starts as null, and toString prints null for it until a list is
	 * assigned.
	 */
	public List<Commodity> commodities;	//商品列表
	
	
	/**
	 * Static nested class, so instances can be created without a PayOrderModel; commodityId starts
	 * at -1.
	 */
	public static class Commodity{
		public int commodityId = -1;		//商品id
		public int getCommodityId() {
			return commodityId;
		}
		public void setCommodityId(int commodityId) {
			this.commodityId = commodityId;
		}
		@Override
		public String toString() {
			return "Commodity [commodityId=" + commodityId + "]";
		}
		
	}

	@Override
	public String toString() {
		// Leaves out paytype, so this dump never shows it.
		return "PayOrderModel [outTradeNo=" + outTradeNo + ", addressId="
				+ addressId + ",  wareHouseId=" + wareHouseId
				+ ", consumeType=" + consumeType + ", price=" + price
				+ ", commodities=" + commodities + "]";
	}

	
	
	
}
