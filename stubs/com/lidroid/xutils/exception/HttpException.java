package com.lidroid.xutils.exception;

/** Part of the xUtils stand-in (a small replacement over HttpURLConnection): a failed request. */
public class HttpException extends Exception {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
