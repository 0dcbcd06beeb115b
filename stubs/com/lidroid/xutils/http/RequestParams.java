package com.lidroid.xutils.http;

/** Part of the xUtils stand-in (a small replacement over HttpURLConnection): the app sends none. */
public class RequestParams {
}
