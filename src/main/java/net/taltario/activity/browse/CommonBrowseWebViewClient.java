/*
 * Drives the browse activity's views from WebView load events: a start shows the loading view, an
 * error sets receivedError, and a finish either attaches the WebView or shows the server-error
 * view.
 */
package net.taltario.activity.browse;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.taltario.R;

final class CommonBrowseWebViewClient extends WebViewClient {
    final CommonBrowseActivity activity;

    CommonBrowseWebViewClient(CommonBrowseActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 页面内容加载完成时显示隐藏提示框
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        // Clears the container first so the WebView is never added twice across several finished
        // loads.
        activity.container.removeAllViews();
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingView.stop();

        // receivedError is set by onReceivedError during this load and reset by refreshContent;
        // when it is set the page stays hidden and the retry button reloads.
        if (activity.receivedError) {
            activity.errorView.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.common_icon_error));
            activity.errorView.titleView.setText(activity.getString(R.string.common_server_error));
            activity.errorView.messageView.setText(activity.getString(R.string.common_server_error_alarm));
            activity.errorView.retryButton.setVisibility(View.VISIBLE);
            activity.errorView.retryButton.setOnClickListener(new RetryReloadClickListener(activity));
            activity.errorView.setVisibility(View.VISIBLE);
        } else {
            activity.container.addView(activity.webView);
            activity.errorView.setVisibility(View.GONE);
        }
    }

    /**
     * 页面开始加载时显示加载提示
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Each new load hides any earlier error view before the loading view is shown.
        activity.errorView.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingView.start();
    }

    /**
     * 页面加载错误时设置提示信息
     */
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only records the failure; the error view is shown later in onPageFinished.
        activity.receivedError = true;
    }

    /**
     * SSL证书错误时取消加载
     */
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load on any certificate error instead of proceeding.
        handler.cancel();
    }
}
