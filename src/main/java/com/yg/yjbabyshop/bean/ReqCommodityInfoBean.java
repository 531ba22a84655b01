/*
 * One commodity line shared by the cart and order code. It is Serializable and is also written by
 * Gson, so every public field becomes both a serialized member and a JSON key.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;

/**
 * 描述：购物车/下单的商品行（Gson 序列化进下单请求，字段名即 JSON 键；价格单位为分）
 */
public class ReqCommodityInfoBean implements Serializable {
	/**
	 * Changing serialVersionUID, or field types incompatibly, breaks reading of instances
	 * serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	public int commodityId;
	public int count;
	public String name;
	public String desc;
	public String icon;
	public int price;
	/**
	 * Compare popprice with -100 before treating it as an amount in cents; otherwise the sentinel
	 * is read as a negative price.
	 */
	public int popprice;	// -100 表示没有促销价
	public int discount;
	public boolean discountStatus;
	public int buyingPrice;
	public boolean buyingStatus;
	/**
	 * sysTime is a long, while startTime and durationTime are strings. Code that computes a
	 * deadline must parse durationTime as a number of minutes.
	 */
	public long sysTime;
	public String startTime;
	public String durationTime;	// 分钟
	public int leftCount;
	public int productCount;
	public int consignCount;
	public int storeId;
	public int dtlId;
	public String type;
	public String color;
	public String size;
	public int promsaleId;
	public int presentId;
	public int presentCommId;
	public int presentCommCount;
	public String presentCommName;
	/**
	 * isSelect is cart-screen state. As a public non-transient field, Gson still writes it into
	 * the request JSON.
	 */
	public boolean isSelect;	// 购物车中是否选中

	public int getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(int commodityId) {
		this.commodityId = commodityId;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getLeftCount() {
		return leftCount;
	}

	public void setLeftCount(int leftCount) {
		this.leftCount = leftCount;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public void setPromsaleId(int promsaleId) {
		this.promsaleId = promsaleId;
	}

	public void setPresentId(int presentId) {
		this.presentId = presentId;
	}

	public void setPresentCommId(int presentCommId) {
		this.presentCommId = presentCommId;
	}

	public void setPresentCommCount(int presentCommCount) {
		this.presentCommCount = presentCommCount;
	}

	public void setPresentCommName(String presentCommName) {
		this.presentCommName = presentCommName;
	}
}
