/*
 * Web view client for DaZhongBrowseActivity that shows the activity's close button only while the
 * loaded page is the business's own page, and cancels any page load that reports a certificate
 * error.
 */
package net.taltario.activity.convenient;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DaZhongBrowseWebViewClient extends WebViewClient {
		private final DaZhongBrowseActivity browseActivity;

		DaZhongBrowseWebViewClient(DaZhongBrowseActivity browseActivity) {
			super();
			this.browseActivity = browseActivity;
		}

		/**
		 * Empty on purpose: nothing happens when a page starts loading.
		 */
		@Override
		public final void onPageStarted(WebView view, String url,
				Bitmap favicon) {
			
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			// A page counts as the business page if its URL equals business_url ignoring case, or
			// ends with "/shop/" plus business_id; with business_id 42, a URL ending in /shop/42
			// matches.
			if (browseActivity.info.business_url.equalsIgnoreCase(url)
					|| url.endsWith("/shop/" + browseActivity.info.business_id)) {
				browseActivity.closeButton.setVisibility(View.VISIBLE);
			} else {
				browseActivity.closeButton.setVisibility(View.GONE);
			}			
		}

		@Override
		public final void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			// do not load pages whose certificate is invalid
			handler.cancel();
		}
	}
