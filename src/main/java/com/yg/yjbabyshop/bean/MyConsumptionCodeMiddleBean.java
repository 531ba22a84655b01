/*
 * Flattened, serializable view of one consumer-code order: shop name, address, phone, title, trade
 * number and dates, plus a list of individual codes with status, image and number.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 解析消费码跳转详情的BEAN
 * 
 */
public class MyConsumptionCodeMiddleBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 商家名称
	 */
	public String consumptionCodeShopName;

	/**
	 * 商铺地址
	 */
	public String consumptionCodeAddress;

	/**
	 * 商铺电话号
	 */
	public String consumptionCodePhoneNum;

	/**
	 * 消费码标题
	 */
	public String consumptionCodeTitle;

	/**
	 * 对应的流水号
	 */
	public String outTradeNo;

	/**
	 * 创建日期
	 */
	public String consumptionCodeCreateDate;

	/**
	 * 过期时间
	 */
	public String consumptionCodeExpiryDate;

	/**
	 * Defaults to null; CodeMiddleBean is a non-static inner class, so serializing an entry also
	 * writes its enclosing MyConsumptionCodeMiddleBean.
	 */
	public ArrayList<CodeMiddleBean> codeMiddleBeans;

	/**
	 * 里层数据逻辑 - 多套数据
	 * 
	 */
	public class CodeMiddleBean implements Serializable {
		/**
		 * 使用状态
		 */
		public String consumptionCodeStatus;

		/**
		 * 图标 url
		 */
		public String consumptionCodeImage;

		/**
		 * 消费码数字
		 */
		public String consumptionCodeNum;

		private static final long serialVersionUID = 1L;

	}
}
