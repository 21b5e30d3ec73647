/*
 * Receives the address list from the server and passes it to
 * UserAddressActivity.handleAddressListResponse. A JSON success is parsed with Gson into
 * RequestAddressListResponse. Both failure callbacks pass null instead, so the activity handles
 * success and failure in one method and treats null as a failed load.
 */
package net.taltario.activity.user;

import com.cn.taltario.http.JsonResponseHandler;
import com.google.gson.Gson;

import net.taltario.protocol.user.RequestUserAddressBox.RequestAddressListResponse;

import org.apache.http.Header;
import org.json.JSONObject;

final class UserAddressListHandler extends JsonResponseHandler{
	public UserAddressListHandler(UserAddressActivity activity){
		
		this.activity = activity;
	}
	
	private final UserAddressActivity activity;

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		// No body is parsed on failure, so the list handler only gets null.
		UserAddressActivity.handleAddressListResponse(activity, null);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		UserAddressActivity.handleAddressListResponse(activity, null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		super.onSuccess(statusCode, headers, jsonObject);
		Gson json = new Gson();
		// The JSON object is turned back into a string because Gson here reads from text.
		RequestAddressListResponse response = json.fromJson(jsonObject.toString(), RequestAddressListResponse.class);
		UserAddressActivity.handleAddressListResponse(activity, response);
	}
}
