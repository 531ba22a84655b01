/*
 * Response wrapper whose resultData is a single AddressBean, next to the usual error code, message
 * and status flag.
 */
package com.yg.yjbabyshop.bean;

/**
 * 描述：获得默认地址类
 */
public class AddressDefaultBean {
	public String errorCode;
	public String errorMessage;
	public AddressBean resultData;
	public boolean resultStatus;

}
