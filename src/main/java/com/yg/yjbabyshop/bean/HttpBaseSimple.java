/*
 * Response wrapper whose resultData is a plain string, with error code, message and status flag.
 */
package com.yg.yjbabyshop.bean;

/**
 * 描述：resultData为字符串的Http返回
 */
public class HttpBaseSimple {
	public String errorCode;
	public String errorMessage;
	public String resultData;
	public boolean resultStatus;

}
