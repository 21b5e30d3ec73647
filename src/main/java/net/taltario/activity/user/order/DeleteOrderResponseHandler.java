/*
 * Reports the result of the order-delete request. Failures toast the delete-failed text and keep
 * the page open. Success toasts a confirmation and finishes the activity.
 */
package net.taltario.activity.user.order;

import net.taltario.R;

import org.apache.http.Header;
import org.json.JSONObject;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.view.ToastUtil;

final class DeleteOrderResponseHandler extends JsonResponseHandler {
	final UserOrderDetailActivity activity;

	DeleteOrderResponseHandler(UserOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable error) {
		// In every callback here the superclass handler runs before the toast.
		super.onFailure(statusCode, headers, responseString, error);

		ToastUtil.showDefault(this.activity.activity, this.activity
				.getString(R.string.user_order_order_delete_failed));
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			Throwable error, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, error, errorResponse);

		ToastUtil.showDefault(this.activity.activity, this.activity
				.getString(R.string.user_order_order_delete_failed));
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		ToastUtil.showDefault(this.activity.activity, this.activity
				.getString(R.string.user_order_order_delete_successed));
		// The order no longer exists, so the detail activity is closed rather than reloaded.
		this.activity.finish();
	}
}
