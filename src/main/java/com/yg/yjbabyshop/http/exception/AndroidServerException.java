package com.yg.yjbabyshop.http.exception;

/**
 * Wraps a failure reported by the server. Checked, like the other exceptions of this package.
 */
public class AndroidServerException extends Exception {

	private static final long serialVersionUID = 1L;

	public AndroidServerException(Throwable throwable) {
		super(throwable);
	}

}
