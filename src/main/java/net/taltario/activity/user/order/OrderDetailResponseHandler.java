/*
 * Passes the HTTP layer's callbacks for the order-detail request to
 * UserOrderDetailActivity.handleOrderDetail, so each outcome arrives there as either a parsed
 * response or null.
 */
package net.taltario.activity.user.order;

import com.cn.taltario.http.JsonResponseHandler;
import com.google.gson.Gson;

import net.taltario.protocol.shopmall.RequestOrderDetailBox.RequestOrderDetailResponse;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Every outcome of the order-detail request ends in handleOrderDetail; a failure passes null.
 */
final class OrderDetailResponseHandler extends JsonResponseHandler {
	final UserOrderDetailActivity activity;

	OrderDetailResponseHandler(UserOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		// Each override calls super first, so the base JsonResponseHandler does its own handling
		// before the screen changes.
		super.onFailure(statusCode, headers, responseBody, error);
		UserOrderDetailActivity.handleOrderDetail(activity, null);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, e, errorResponse);
		UserOrderDetailActivity.handleOrderDetail(activity, null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// The JSON object is turned back into text and parsed by Gson. handleOrderDetail still
		// checks isSuccess and a non-null order, so a reply that parses but is refused also ends
		// on the error view.
		UserOrderDetailActivity.handleOrderDetail(activity,
				new Gson().fromJson(response.toString(), RequestOrderDetailResponse.class));
	}
}
