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
        mAsyncHttpClient.setTimeout(5 * 1000);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
    	new StringBuilder()
                .append(url)
                .append("?")
                .append(params == null ? "" : params.toString());
        mAsyncHttpClient.get(url, params, responseHandler);
    }

    public static void post(Context context, String url, Header[] headers, RequestParams params, String contentType,
            AsyncHttpResponseHandler responseHandler) {
    	new StringBuilder()
                .append(url)
                .append("?")
                .append(params == null ? "" : params.toString());
        mAsyncHttpClient.post(context, url, headers, params, contentType, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
    	new StringBuilder()
                .append(url)
                .append("?")
                .append(params == null ? "" : params.toString());
        mAsyncHttpClient.post(url, params, responseHandler);
    }

    public void get(Context context, String url, Header[] headers, RequestParams params,
            AsyncHttpResponseHandler responseHandler) {
    	new StringBuilder()
                .append(url)
                .append("?")
                .append(params == null ? "" : params.toString());
        mAsyncHttpClient.get(context, url, headers, params, responseHandler);
    }
}
