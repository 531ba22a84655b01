/*
 * Checked exception for network failures that can carry a numeric return code and its own message
 * string. getMessage returns that stored string rather than the superclass message, so it is empty
 * unless the (int, String) or (String, Throwable) constructor or setMessage supplies one.
 */
package com.yg.yjbabyshop.http.exception;

import com.yg.yjbabyshop.utils.LogUtils;

public class NetConnectionException extends Exception {

    public static final String TAG = "NetConnectionException";

    private static final long serialVersionUID = 1L;

    private int returnCode = 0;

    private String message = "";

    public NetConnectionException() {
        super();
    }

    public NetConnectionException(int serverException) {
        super();
    }

    public NetConnectionException(int return_code, String message) {
        super();
        this.message = message;
        this.returnCode = return_code;
    }

    /**
     * Only logs the detail message; it is neither passed to Exception nor stored, so getMessage
     * returns an empty string.
     */
    public NetConnectionException(String detailMessage) {
        LogUtils.e(TAG, "NetConnectionException: " + detailMessage);
    }

    public NetConnectionException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.message = detailMessage;
    }

    public NetConnectionException(Throwable throwable) {
        super(throwable);
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
