/*
 * Checked exception carrying only a message string, passed to Exception.
 */
package com.yg.yjbabyshop.http.exception;

public class MyException extends Exception {
	private static final long serialVersionUID = 1L;
	
	private static final String TAG = "MyException";

	public MyException(String msg) {
		super(msg);
	}
	

}
