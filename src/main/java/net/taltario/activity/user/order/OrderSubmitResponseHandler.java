/*
 * Receives the result of submitting an order from the confirmation screen. All three HTTP outcomes
 * go through onResult, where null stands for a failed request. The success branch navigates and
 * closes the screen; every other branch stays on the screen with a message.
 */
package net.taltario.activity.user.order;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.view.ToastUtil;
import com.google.gson.Gson;

import net.taltario.R;
import net.taltario.protocol.shopmall.RequestOrderSubmitBox.OrderSubmitResponse;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Submit reply: a made order opens the order list, where it waits for payment, and the confirmation
 * closes (finish dismisses the dialog); a refusal closes the dialog and shows the server's message.
 */
final class OrderSubmitResponseHandler extends JsonResponseHandler {
	final UserOrderConfirmActivity activity;

	OrderSubmitResponseHandler(UserOrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		// A failed request has no body to parse, so it is handled like a refusal that carries no
		// message.
		onResult(null);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		onResult(null);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		onResult(new Gson().fromJson(response.toString(), OrderSubmitResponse.class));
	}

	private void onResult(OrderSubmitResponse response) {
		// Success needs both a parsed reply and isSuccess true; a parsed reply with isSuccess
		// false takes the refusal branch.
		if (response != null && response.isSuccess()) {
			UserOrderActivity.start(activity);
			activity.finish();
		} else {
			// The loading dialog is dismissed here only, because the success branch leaves the
			// screen.
			activity.loadingDialog.dismiss();
			// The server's errorMsg is shown when present. A null reply or a null message falls
			// back to common_server_error, so a timeout, for example, shows the generic
			// server-error text.
			ToastUtil.showDefault(activity, response == null || response.errorMsg == null
					? activity.getString(R.string.common_server_error) : response.errorMsg);
		}
	}
}
