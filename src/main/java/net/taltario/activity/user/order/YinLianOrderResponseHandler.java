/*
 * Handles the reply to the YinLian order-info request. Both failure overloads toast the YinLian
 * payment-failed string. A JSON success is bound by Gson to RequestYinLianResponse and passed to
 * the activity's static handleYinLianOrderInfo.
 */
package net.taltario.activity.user.order;

import com.google.gson.Gson;

import net.taltario.R;
import net.taltario.protocol.shopmall.RequestYinLianOrderInfoBox.RequestYinLianResponse;

import org.apache.http.Header;
import org.json.JSONObject;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.view.ToastUtil;

final class YinLianOrderResponseHandler extends JsonResponseHandler {
	final UserOrderDetailActivity activity;

	YinLianOrderResponseHandler(UserOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable error) {
		super.onFailure(statusCode, headers, responseString, error);

		ToastUtil.showDefault(this.activity.activity, this.activity
				.getString(R.string.user_pay_yinlian_failed));
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			Throwable error, JSONObject errorResponse) {

		super.onFailure(statusCode, headers, error, errorResponse);

		ToastUtil.showDefault(this.activity.activity, this.activity
				.getString(R.string.user_pay_yinlian_failed));
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		final Gson gson = new Gson();
		final String jstring = response.toString();
		// Gson binds the JSON text by field name. A success body without the expected fields
		// yields an object with null or default values, and handleYinLianOrderInfo receives it as
		// is.
		final RequestYinLianResponse orderInfo = gson.fromJson(jstring,
				RequestYinLianResponse.class);

		UserOrderDetailActivity.handleYinLianOrderInfo(this.activity,
				orderInfo);
	}
}
