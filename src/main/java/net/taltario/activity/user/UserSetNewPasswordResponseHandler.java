/*
 * Receives the server's answer to setting a new password during password recovery and passes it to
 * UserSetNewPasswordActivity.handleResponse. A JSON success is parsed with Gson into
 * RequestFindPassSetPassResponse. Both failure paths pass null, so handleResponse has to read null
 * as a failed request.
 */
package net.taltario.activity.user;

import com.cn.taltario.http.JsonResponseHandler;
import com.google.gson.Gson;

import net.taltario.protocol.user.RequestFindPassSetNewPassBox.RequestFindPassSetPassResponse;

import org.apache.http.Header;
import org.json.JSONObject;

final class UserSetNewPasswordResponseHandler extends JsonResponseHandler{
	
	public UserSetNewPasswordResponseHandler(UserSetNewPasswordActivity activity){
		
		this.activity = activity;
	}
	
	private  final UserSetNewPasswordActivity activity;

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		UserSetNewPasswordActivity.handleResponse(activity, null);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		// The JSON error body is dropped, and only null reaches the activity.
		UserSetNewPasswordActivity.handleResponse(activity, null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		super.onSuccess(statusCode, headers, jsonObject);
		Gson json = new Gson();
		// Gson fills the response type from the reply text, so the field names must match the
		// server's keys.
		RequestFindPassSetPassResponse response = json.fromJson(jsonObject.toString(), RequestFindPassSetPassResponse.class);
		UserSetNewPasswordActivity.handleResponse(activity, response);
	}

}
