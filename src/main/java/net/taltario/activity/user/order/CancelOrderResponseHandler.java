/*
 * Reports the outcome of the cancel-order request. Both failure callbacks toast the cancel-failed
 * text and leave the screen open. Success toasts a confirmation and closes the order detail
 * activity.
 */
package net.taltario.activity.user.order;

import net.taltario.R;

import org.apache.http.Header;
import org.json.JSONObject;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.view.ToastUtil;

final class CancelOrderResponseHandler extends JsonResponseHandler {
	final UserOrderDetailActivity activity;

	CancelOrderResponseHandler(UserOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable error) {
		super.onFailure(statusCode, headers, responseString, error);

		ToastUtil.showDefault(this.activity.activity, this.activity.getString(R.string.user_order_cancel_order_fail));
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			Throwable error, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, error, errorResponse);

		// The failure variant that carries a JSON body shows the same message, so the user sees no
		// difference between kinds of error.
		ToastUtil.showDefault(this.activity.activity, this.activity.getString(R.string.user_order_cancel_order_fail));
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		ToastUtil.showDefault(this.activity.activity, this.activity.getString(R.string.user_order_cancel_order_success));
		// Finishing on success drops the detail page, because the order state it shows is no
		// longer current once the order is cancelled.
		this.activity.finish();
	}
}
