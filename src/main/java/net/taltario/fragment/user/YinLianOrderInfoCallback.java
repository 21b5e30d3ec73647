/*
 * Receives the HTTP reply to a YinLian order-info request and passes it to
 * UserOrderFragment.handleYinLianOrderInfo. On success it passes the Gson-parsed
 * RequestYinLianResponse. Both failure overloads pass null, and unlike the Alipay callback neither
 * of them shows a toast here.
 */
package net.taltario.fragment.user;

import com.google.gson.Gson;

import net.taltario.protocol.shopmall.RequestYinLianOrderInfoBox.RequestYinLianResponse;

import com.cn.taltario.http.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class YinLianOrderInfoCallback extends JsonResponseHandler {
	final UserOrderFragment fragment;
	
	YinLianOrderInfoCallback(UserOrderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		super.onFailure(statusCode, headers, responseBody, error);
		UserOrderFragment.handleYinLianOrderInfo(fragment, null);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, e, errorResponse);
		UserOrderFragment.handleYinLianOrderInfo(fragment, null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// The JSONObject is turned back into text so Gson can bind it, and fields missing from the
		// reply stay at their defaults.
		RequestYinLianResponse orderInfo = new Gson().fromJson(response.toString(), RequestYinLianResponse.class);
		UserOrderFragment.handleYinLianOrderInfo(fragment, orderInfo);
	}
}
