package com.yg.yjbabyshop.bean;

/**
 * 描述：门店详情返回
 */
public class RspShopDetailBean {
	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	public ShopInfo resultData;
}
