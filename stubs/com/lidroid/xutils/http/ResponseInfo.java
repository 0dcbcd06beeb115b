package com.lidroid.xutils.http;

/** Part of the xUtils stand-in (a small replacement over HttpURLConnection): a response's text. */
public class ResponseInfo {
    public final String result;

    public ResponseInfo(String result) {
        this.result = result;
    }
}
