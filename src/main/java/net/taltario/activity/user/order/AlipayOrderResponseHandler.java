/*
 * Handles the server reply to the Alipay order-info request. Both failure overloads show the same
 * Alipay-failed toast. A JSON success is mapped by Gson onto AlipayOrderInfo and handed to the
 * activity's static handleAlipayOrderInfo, which continues the payment flow.
 */
package net.taltario.activity.user.order;

import com.google.gson.Gson;

import net.taltario.R;
import net.taltario.model.AlipayOrderInfo;

import org.apache.http.Header;
import org.json.JSONObject;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.view.ToastUtil;

final class AlipayOrderResponseHandler extends JsonResponseHandler {
	final UserOrderDetailActivity activity;

	AlipayOrderResponseHandler(UserOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable error) {
		// The superclass handler runs first, so its own failure handling still happens before the
		// toast.
		super.onFailure(statusCode, headers, responseString, error);

		ToastUtil.showDefault(this.activity.activity, this.activity
				.getString(R.string.user_pay_zhifubao_failed));
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			Throwable error, JSONObject errorResponse) {

		super.onFailure(statusCode, headers, error, errorResponse);

		ToastUtil.showDefault(this.activity.activity, this.activity
				.getString(R.string.user_pay_zhifubao_failed));
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		final Gson gson = new Gson();
		// Gson binds the JSON text by field name, so fields missing from the reply stay null or at
		// their defaults instead of failing the parse.
		final String jstring = response.toString();
		final AlipayOrderInfo orderInfo = gson.fromJson(jstring,
				AlipayOrderInfo.class);

		UserOrderDetailActivity.handleAlipayOrderInfo(this.activity,
				orderInfo);
	}
}
