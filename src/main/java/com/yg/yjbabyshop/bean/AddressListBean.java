/*
 * Response wrapper whose resultData is a list of AddressBean, together with error code, message
 * and status flag.
 */
package com.yg.yjbabyshop.bean;

import java.util.ArrayList;

/**
 * 描述：获得地址列表类
 */
public class AddressListBean {
	public String errorCode;
	public String errorMessage;
	public ArrayList<AddressBean> resultData;
	public boolean resultStatus;

}
