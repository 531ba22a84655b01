/*
 * Serializable pairing of a product id with the quantity added to the cart for it. It has public
 * fields, getters, setters and two constructors.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;

/**
 * 描述：获得所有商品数量信息和id
 */
public class GoodsidCount implements Serializable {

	/**
	 * 该商品号所添加到购物车的数量
	 */
	public int goodsqty;
	/**
	 * 商品号
	 */
	public int goodsid;

	public int getGoodsqty() {
		return goodsqty;
	}

	public void setGoodsqty(int goodsqty) {
		this.goodsqty = goodsqty;
	}

	public int getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(int goodsid) {
		this.goodsid = goodsid;
	}

	/**
	 * The order is quantity first and then id, so new GoodsidCount(3, 1001) means 3 units of
	 * product 1001.
	 */
	public GoodsidCount(int goodsqty, int goodsid) {
		super();
		this.goodsqty = goodsqty;
		this.goodsid = goodsid;
	}

	/**
	 * Leaves both ints at 0 until a setter or direct field write fills them.
	 */
	public GoodsidCount() {
		super();
	}

	@Override
	public String toString() {
		// Prints, for example, "GoodsidCount [goodsqty=3, goodsid=1001]".
		return "GoodsidCount [goodsqty=" + goodsqty + ", goodsid=" + goodsid
				+ "]";
	}

}
