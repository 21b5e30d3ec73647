/*
 * Response handler for address deletion in UserAddressActivity. Every outcome ends in
 * handleDeleteResponse: the parsed BaseResponseOld on success, or null from either failure
 * overload, always after the superclass callback has run.
 */
package net.taltario.activity.user;

import com.cn.taltario.http.JsonResponseHandler;
import com.google.gson.Gson;

import net.taltario.protocol.BaseResponseOld;

import org.apache.http.Header;
import org.json.JSONObject;

final class UserAddressDeleteHandler extends JsonResponseHandler{
	public UserAddressDeleteHandler(UserAddressActivity activity){
		
		this.activity = activity;
	}
	
	private final UserAddressActivity activity;

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		// Null tells handleDeleteResponse that the request failed without a usable reply.
		UserAddressActivity.handleDeleteResponse(activity, null);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		UserAddressActivity.handleDeleteResponse(activity, null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		super.onSuccess(statusCode, headers, jsonObject);
		Gson json = new Gson();
		// JSON fields that are absent keep Gson default values in the response.
		BaseResponseOld response = json.fromJson(jsonObject.toString(), BaseResponseOld.class);
		UserAddressActivity.handleDeleteResponse(activity, response);
	}
}
