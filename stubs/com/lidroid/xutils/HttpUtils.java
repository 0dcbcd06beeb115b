/*
 * Runs each request on a shared thread pool and posts onStart, then onLoading and onSuccess or
 * onFailure, to the main thread, while sendSync returns the same text on the calling thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for xUtils' HttpUtils: a small working replacement over HttpURLConnection. It sends the
 * request, decodes the body with the configured charset, treats I/O errors and status >= 300 as
 * failures, and percent-encodes the characters a URL can't hold. send runs in the background and
 * calls back on the main thread. It keeps no cache: every call asks the server.
 */
public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final String URL_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~:/?#[]@!$&'()*+,;=%";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTimeout;
    private String mCharset = "UTF-8";

    public HttpUtils() {
        this(15 * 1000);
    }

    public HttpUtils(int connTimeout) {
        mTimeout = connTimeout;
    }

    public HttpUtils configResponseTextCharset(String charset) {
        mCharset = charset;
        return this;
    }

    /**
     * The expiry is ignored here, whereas xUtils keeps GET responses in its cache for this long.
     */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    /**
     * The params argument is never sent, here or in sendSync, whereas xUtils adds its query
     * parameters and body to the request.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, RequestParams params,
            final RequestCallBack callBack) {
        mHandler.post(new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            public void run() {
                try {
                    final String text = request(method, url);
                    mHandler.post(new Runnable() {
                        public void run() {
                            callBack.onLoading(text.length(), text.length(), false);
                            callBack.onSuccess(new ResponseInfo(text));
                        }
                    });
                } catch (final HttpException e) {
                    mHandler.post(new Runnable() {
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws HttpException {
        return new ResponseStream(request(method, url));
    }

    private String request(HttpRequest.HttpMethod method, String url) throws HttpException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(encode(url)).openConnection();
            connection.setConnectTimeout(mTimeout);
            connection.setReadTimeout(mTimeout);
            connection.setRequestMethod(method.name());
            try {
                int status = connection.getResponseCode();
                if (status >= 300) {
                    throw new HttpException(status + " " + connection.getResponseMessage(), null);
                }
                return read(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new HttpException(e.toString(), e);
        }
    }

    private String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            return out.toString(mCharset);
        } finally {
            in.close();
        }
    }

    /** Percent-encodes, as UTF-8, every character a URL can't hold; the rest is left as given. */
    static String encode(String url) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (URL_CHARS.indexOf(c) >= 0) {
                sb.append(c);
                continue;
            }
            int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
            for (byte b : url.substring(i, end).getBytes(StandardCharsets.UTF_8)) {
                sb.append('%').append(String.format("%02X", b & 0xff));
            }
            i = end - 1;
        }
        return sb.toString();
    }
}
