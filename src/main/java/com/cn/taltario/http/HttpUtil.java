/*
 * Sends GET and POST requests through one shared asynchronous client. Every URL first passes
 * through resolve, so a single system property can redirect all traffic to another server. The
 * client is created and given its timeout when the class loads, so every entry point shares that
 * client and its settings. Results come back only through the caller's response handler.
 */
package com.cn.taltario.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class HttpUtil {

    private static final String TAG = "Http Request";

    private static AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

    public static final int SUCC_CODE = 200;

    static {
        // setTimeout takes milliseconds, so requests time out after five seconds. This runs once
        // at class load, before any request can be sent.
        mAsyncHttpClient.setTimeout(5 * 1000);
    }

    /**
     * Each request goes to its URL's own host, unless the system property taltario.server names
     * another server (e.g. http://127.0.0.1:8080): then scheme and host are replaced by it, and the
     * path and query are kept.
     */
    public static String resolve(String url) {
        // The property is read on every call, so setting or clearing it at run time affects the
        // next request.
        String server = System.getProperty("taltario.server");
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        // With no scheme separator, start is -1 and path stays -1, so the whole URL becomes server
        // plus "/".
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        return server + (path < 0 ? "/" : url.substring(path));
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        mAsyncHttpClient.get(resolve(url), params, responseHandler);
    }

    public static void post(Context context, String url, Header[] headers, RequestParams params, String contentType,
            AsyncHttpResponseHandler responseHandler) {
        mAsyncHttpClient.post(context, resolve(url), headers, params, contentType, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        mAsyncHttpClient.post(resolve(url), params, responseHandler);
    }

    /**
     * Unlike the other entry points this is an instance method, though it still uses the shared
     * static client.
     */
    public void get(Context context, String url, Header[] headers, RequestParams params,
            AsyncHttpResponseHandler responseHandler) {
        mAsyncHttpClient.get(context, resolve(url), headers, params, responseHandler);
    }
}
