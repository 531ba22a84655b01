/*
 * Wraps any exception in one of three app exception types after printing its stack trace; each
 * method always throws, so code after a call to it never runs.
 */
package com.yg.yjbabyshop.http.exception;

public class AndroidExceptionUtils {

    public static void change2ServerExcetion(Exception se) throws AndroidServerException {
        se.printStackTrace();
        throw new AndroidServerException(se);
    }

    public static void change2CacheExcetion(Exception ce) throws AndroidCacheException {
        ce.printStackTrace();
        throw new AndroidCacheException(ce);
    }

    public static void change2HttpException(Exception e) throws AndroidHttpException {
        e.printStackTrace();
        throw new AndroidHttpException(e);
    }

}
