/*
 * Response wrapper with status, error message, error code and a BodyDataBean payload; toString
 * prints all four, relying on the payload's own toString.
 */
package com.yg.yjbabyshop.bean;

public class RspBodyDataBean {
	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	public BodyDataBean resultData;
	@Override
	public String toString() {
		return "RspBodyDataBean [resultStatus=" + resultStatus
				+ ", errorMessage=" + errorMessage + ", errorCode="
				+ errorCode + ", resultData=" + resultData + "]";
	}
	
	
}
