/*
 * Receives the HTTP reply to an Alipay order-info request and passes the outcome to
 * UserOrderFragment.handleAlipayOrderInfo. On success that is the parsed AlipayOrderInfo, and on
 * either failure overload it is null. Only the JSON-error failure also shows the Alipay failure
 * toast itself.
 */
package net.taltario.fragment.user;

import com.google.gson.Gson;

import net.taltario.R;
import net.taltario.model.AlipayOrderInfo;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.view.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

final class AlipayOrderInfoCallback extends JsonResponseHandler {
	final UserOrderFragment fragment;
	
	AlipayOrderInfoCallback(UserOrderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		super.onFailure(statusCode, headers, responseBody, error);
		UserOrderFragment.handleAlipayOrderInfo(fragment, null);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, e, errorResponse);
		// The toast is shown here as well as the null hand-off, so this failure path reports to
		// the user directly.
		ToastUtil.showDefault(fragment.activity, fragment.getString(R.string.user_pay_zhifubao_failed));
		UserOrderFragment.handleAlipayOrderInfo(fragment, null);
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// Gson maps the JSON text onto AlipayOrderInfo, and fields missing from the reply keep
		// their Java defaults.
		AlipayOrderInfo orderInfo = new Gson().fromJson(response.toString(), AlipayOrderInfo.class);
		UserOrderFragment.handleAlipayOrderInfo(fragment, orderInfo);
	}
}
