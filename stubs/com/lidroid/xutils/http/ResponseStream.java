package com.lidroid.xutils.http;

/** Part of the xUtils stand-in (a small replacement over HttpURLConnection): sendSync's response. */
public class ResponseStream {
    private final String mText;

    public ResponseStream(String text) {
        mText = text;
    }

    public String readString() {
        return mText;
    }
}
