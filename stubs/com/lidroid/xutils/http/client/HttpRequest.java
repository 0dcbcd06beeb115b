package com.lidroid.xutils.http.client;

/** Part of the xUtils stand-in (a small replacement over HttpURLConnection): request methods. */
public class HttpRequest {
    /**
     * Only GET is defined here. xUtils also has POST, PUT, DELETE and others.
     */
    public enum HttpMethod {
        GET
    }
}
