/*
 * Checked exception signalling a data parsing failure; its four constructors pass any message and
 * cause straight to Exception and add no state of their own.
 */
package com.yg.yjbabyshop.http.exception;

public class DataParseException extends Exception {

    public static final String TAG = "DataParseException";

    private static final long serialVersionUID = 1L;

    public DataParseException() {
        super();
    }

    public DataParseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DataParseException(String detailMessage) {
        super(detailMessage);
    }

    public DataParseException(Throwable throwable) {
        super(throwable);
    }

}
