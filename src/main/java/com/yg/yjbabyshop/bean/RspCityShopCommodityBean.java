/*
 * Response listing city shop products, each with store id and name, product id, name, icon,
 * description, type, distance string, sales count and three int prices.
 */
package com.yg.yjbabyshop.bean;

import java.util.List;

public class RspCityShopCommodityBean {
	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	public List<CommondityInfo> resultData;
	public class CommondityInfo{
		public int storeId;
		public int commodityId;
		public String name;
		public String storeName;
		public String icon;
		public String desc;
		public int price;
		public int soldCount;
		public String distance;
		public String type;
		public int popprice;
		public int retailprice;
	}
}
