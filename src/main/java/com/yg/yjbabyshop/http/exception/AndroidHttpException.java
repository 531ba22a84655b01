package com.yg.yjbabyshop.http.exception;

/**
 * Wraps a failure of an HTTP request. Checked, like the other exceptions of this package.
 */
public class AndroidHttpException extends Exception {

	private static final long serialVersionUID = 1L;

	public AndroidHttpException(Throwable throwable) {
		super(throwable);
	}

}
