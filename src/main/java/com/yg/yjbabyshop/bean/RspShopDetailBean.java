/*
 * Store-detail response: the BaseBean envelope with a single ShopInfo in resultData.
 */
package com.yg.yjbabyshop.bean;

/**
 * 描述：门店详情返回
 */
public class RspShopDetailBean extends BaseBean {
	public ShopInfo resultData;
}
