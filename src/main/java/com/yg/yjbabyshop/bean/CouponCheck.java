package com.yg.yjbabyshop.bean;

/**
 * 描述：检查优惠券返回
 */
public class CouponCheck{
	/**
	 * 返回是否成功
	 */
	public boolean resultStatus;
	/**
	 * 返回错误信息
	 */
	public String errorMessage;
	/**
	 * 返回错误码 0000表示正确
	 */
	public String rcode;
	/**
	 * 返回优惠券描述
	 */
	public String rtext;
	/**
	 * 金额
	 */
	public String rmomey;


}
