/*
 * Passes the result of an order-delete request back to the order page that sent it: a parsed reply
 * on success, and null when the request fails in either form.
 */
package net.taltario.fragment.user;

import com.google.gson.Gson;

import net.taltario.protocol.shopmall.RequestOrderDeleteBox.RequestOrderDeleteResponse;

import com.cn.taltario.http.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Every outcome ends in handleDeleteOrder. Both failure overloads pass null, so the handler has to
 * accept a null response.
 */
final class DeleteOrderCallback extends JsonResponseHandler {
	/**
	 * The page that sent the request. Each fragment keeps a single instance in deleteCallback and
	 * reuses it for every delete.
	 */
	final UserOrderFragment fragment;
	
	DeleteOrderCallback(UserOrderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		// super is called before the page reacts. With null, handleDeleteOrder dismisses the
		// progress dialog, toasts the delete-failed text and leaves the list as it is.
		super.onFailure(statusCode, headers, responseBody, error);
		UserOrderFragment.handleDeleteOrder(fragment, null);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, e, errorResponse);
		UserOrderFragment.handleDeleteOrder(fragment, null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// The JSON object is re-serialised and parsed by Gson into RequestOrderDeleteResponse.
		RequestOrderDeleteResponse deleteResponse = new Gson().fromJson(response.toString(), RequestOrderDeleteResponse.class);
		UserOrderFragment.handleDeleteOrder(fragment, deleteResponse);
	}
}
