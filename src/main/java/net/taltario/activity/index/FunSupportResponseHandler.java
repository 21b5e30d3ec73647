/*
 * Delivers the outcome of the support request to IndexFunActivity.handleSupportResponse. Both
 * failure callbacks pass null, so that method has to treat null as a failed request; a success is
 * reparsed by Gson into RequestIndexSupportResponse.
 */
package net.taltario.activity.index;

import com.cn.taltario.http.JsonResponseHandler;
import com.google.gson.Gson;

import net.taltario.protocol.index.RequestIndexSupportBox.RequestIndexSupportResponse;

import org.apache.http.Header;
import org.json.JSONObject;

final class FunSupportResponseHandler extends JsonResponseHandler {
	final IndexFunActivity activity;
	FunSupportResponseHandler(IndexFunActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		IndexFunActivity.handleSupportResponse(activity, null);
	}
	@Override
	public final void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		IndexFunActivity.handleSupportResponse(activity, null);
	}
	@SuppressWarnings("deprecation")
	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Gson gson = new Gson();
		// No result check happens here, so even a reply reporting failure reaches the activity as
		// a non-null box.
		RequestIndexSupportResponse responseBox = gson.fromJson(response.toString(), RequestIndexSupportResponse.class);
		IndexFunActivity.handleSupportResponse(activity, responseBox);
	}
}
