package com.yg.yjbabyshop.http.exception;

/**
 * Wraps a failure of reading or writing a cache file. Checked, like the other exceptions of this
 * package.
 */
public class AndroidCacheException extends Exception {

	private static final long serialVersionUID = 1L;

	public AndroidCacheException(String detailMessage) {
		super(detailMessage);
	}

	public AndroidCacheException(Throwable throwable) {
		super(throwable);
	}

}
