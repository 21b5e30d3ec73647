/*
 * Receives the server's answer to saving an address and passes it to
 * UserAddressAddEditActivity.handleSaveResponse. A JSON success is parsed with Gson into
 * RequestEditAddressResponse. Both failure overloads pass null, so handleSaveResponse is the
 * single place that decides what to show, and it must accept null.
 */
package net.taltario.activity.user;

import com.cn.taltario.http.JsonResponseHandler;
import com.google.gson.Gson;

import net.taltario.protocol.user.RequestEditAddressBox.RequestEditAddressResponse;

import org.apache.http.Header;
import org.json.JSONObject;

final class UserAddressEditHandler extends JsonResponseHandler{
	
	public UserAddressEditHandler(UserAddressAddEditActivity activity){
		
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		UserAddressAddEditActivity.handleSaveResponse(activity, null);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		// A JSON error body is ignored here, so the activity can't tell a server error from a
		// network failure.
		UserAddressAddEditActivity.handleSaveResponse(activity, null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		super.onSuccess(statusCode, headers, jsonObject);
		Gson json = new Gson();
		// Gson maps the reply text onto the response type. Fields missing from the JSON keep
		// Gson's defaults.
		RequestEditAddressResponse response = json.fromJson(jsonObject.toString(), RequestEditAddressResponse.class);
		UserAddressAddEditActivity.handleSaveResponse(activity, response);
	}
	
	private final UserAddressAddEditActivity activity;
	

}
