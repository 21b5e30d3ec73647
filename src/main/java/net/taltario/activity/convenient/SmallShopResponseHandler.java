/*
 * Turns replies to the shop list request into screen state on SmallShopActivity. A parsed
 * successful reply with items appends them and advances paging. A failed, unsuccessful or empty
 * reply shows the full-screen error view when nothing is listed yet, or a toast when items are
 * already visible. Every success path and both failure overloads end by hiding and stopping the
 * loading view.
 */
package net.taltario.activity.convenient;

import android.view.View;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;
import net.taltario.R;
import net.taltario.application.InitApplication;
import net.taltario.protocol.convenient.RequestConvenientListBox.RequestConvenientResponse;

import com.cn.taltario.view.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

final class SmallShopResponseHandler extends JsonResponseHandler {
		private final SmallShopActivity activity;

		SmallShopResponseHandler(SmallShopActivity activity) {
			super();
			this.activity = activity;
		}
		
		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// The base class handling runs before any parsing.
			super.onSuccess(statusCode, headers, response);
			// The JSONObject is turned back into text so Gson can bind it onto
			// RequestConvenientResponse.
			RequestConvenientResponse res = new Gson().fromJson(response.toString(),RequestConvenientResponse.class);
			
			// Hiding the error view first clears a leftover error from an earlier attempt whenever
			// a reply arrives; the branches below show it again if they need it.
			activity.errorView.setVisibility(View.GONE);
			// A null parse result and isSuccess() returning false are both treated as a server
			// error.
			if (res == null || !res.isSuccess()) {
				// With nothing listed, the full-screen error view with retry appears; otherwise
				// the loaded items stay and only a toast is shown.
				if (activity.shopList == null || activity.shopList.isEmpty()) {
					activity.errorView.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.common_icon_error));
					activity.errorView.titleView.setText(activity.getString(R.string.common_server_error));
					activity.errorView.messageView.setText(activity.getString(R.string.common_server_error_alarm));
					activity.errorView.retryButton.setVisibility(View.VISIBLE);
				    activity.errorView.retryButton.setOnClickListener(new SmallShopErrorRetryClickListener(activity));
					activity.errorView.setVisibility(View.VISIBLE);
				} else {
					ToastUtil.showDefault(InitApplication.getInstance(), activity.getString(R.string.common_server_error));
				}
			} else {
				// Items count only if data, data.life and a non-empty life list are all present;
				// if any level is missing, the reply goes to the empty branch.
				if (res.data != null && res.data.life != null && !res.data.life.isEmpty()) {
                    // Page 1 replaces the list and later pages append. The index then moves on, so
                    // after the first page it goes from 1 to 2.
                    if (activity.pageIndex == 1) {
                    	activity.shopList.clear();
                    }
                    activity.pageIndex++;
					activity.shopList.addAll(res.data.life);
					// The adapter reads shopList directly, so this call is all that is needed to
					// redraw it.
					activity.adapter.notifyDataSetChanged();
				} else {
					// With nothing listed, the empty state appears without a retry button; if
					// earlier pages are listed, they stay and a no-more-data toast is shown.
					if (activity.shopList == null || activity.shopList.isEmpty()) {
						activity.errorView.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.common_icon_empy));
						activity.errorView.titleView.setText(activity.getString(R.string.common_data_empty));
						activity.errorView.messageView.setText(activity.getString(R.string.common_data_empty_alarm));
						// The retry button is hidden because retrying an empty result is not
						// offered here.
						activity.errorView.retryButton.setVisibility(View.GONE);
						activity.errorView.setVisibility(View.VISIBLE);
					} else {
						ToastUtil.showDefault(InitApplication.getInstance(), activity.getString(R.string.common_data_no_more));
					}
				}				
			}
			// The loading view is hidden on every success path, including the error and empty
			// branches.
			activity.loadingView.setVisibility(View.GONE);
			activity.loadingView.stop();			
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable error) {
			// Same handling as a server error: the base handling runs first, then the error view
			// is cleared and shown again or replaced by a toast.
			super.onFailure(statusCode, headers, responseString, error);
			activity.errorView.setVisibility(View.GONE);
			if (activity.shopList == null || activity.shopList.isEmpty()) {
				activity.errorView.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.common_icon_error));
				activity.errorView.titleView.setText(activity.getString(R.string.common_server_error));
				activity.errorView.messageView.setText(activity.getString(R.string.common_server_error_alarm));
				activity.errorView.retryButton.setVisibility(View.VISIBLE);
			    activity.errorView.retryButton.setOnClickListener(new SmallShopErrorRetryClickListener(activity));
				activity.errorView.setVisibility(View.VISIBLE);
			} else {
				ToastUtil.showDefault(InitApplication.getInstance(), activity.getString(R.string.common_server_error));
			}
			// The loading view is hidden whether the error view or a toast was shown.
			activity.loadingView.setVisibility(View.GONE);
			activity.loadingView.stop();			
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable error, JSONObject errorResponse) {
			// The JSON failure overload mirrors the string failure overload: the error view when
			// nothing is listed, otherwise a toast, then the spinner is hidden.
			super.onFailure(statusCode, headers, error, errorResponse);
			activity.errorView.setVisibility(View.GONE);
			if (activity.shopList == null || activity.shopList.isEmpty()) {
				activity.errorView.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.common_icon_error));
				activity.errorView.titleView.setText(activity.getString(R.string.common_server_error));
				activity.errorView.messageView.setText(activity.getString(R.string.common_server_error_alarm));
				activity.errorView.retryButton.setVisibility(View.VISIBLE);
			    activity.errorView.retryButton.setOnClickListener(new SmallShopErrorRetryClickListener(activity));
				activity.errorView.setVisibility(View.VISIBLE);
			} else {
				ToastUtil.showDefault(InitApplication.getInstance(), activity.getString(R.string.common_server_error));
			}
			activity.loadingView.setVisibility(View.GONE);
			activity.loadingView.stop();			
		}

	}
