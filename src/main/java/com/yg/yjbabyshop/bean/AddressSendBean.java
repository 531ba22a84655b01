package com.yg.yjbabyshop.bean;

/**
 * 描述：添加或者修改请求返回Bean
 */
public class AddressSendBean {
	/**
	 * 返回结果
	 */
	public String status;
	/**
	 * 是否执行成功
	 */
	public boolean isOk;

}
