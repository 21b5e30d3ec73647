/*
 * Feeds the fun list reply into IndexFunActivity.handleFunListResponse. Each callback first runs
 * the JsonResponseHandler base version, then hands the activity either null or the parsed body.
 */
package net.taltario.activity.index;

import com.cn.taltario.http.JsonResponseHandler;
import com.google.gson.Gson;

import net.taltario.protocol.index.RequestIndexFunBox.RequestIndexFunResponse;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Both failure variants pass null, so handleFunListResponse must treat null as a failed load.
 */
final class FunResponseHandler extends JsonResponseHandler {
	final IndexFunActivity activity;
	FunResponseHandler(IndexFunActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		IndexFunActivity.handleFunListResponse(activity, null);
	}
	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		IndexFunActivity.handleFunListResponse(activity, null);
	}
	@SuppressWarnings("deprecation")
	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Gson gson = new Gson();
		// The JSONObject is printed back to text and parsed with Gson into
		// RequestIndexFunResponse; JSON fields the class does not declare are skipped, and
		// declared fields absent from the JSON are left unset.
		RequestIndexFunResponse responseBox = gson.fromJson(response.toString(), RequestIndexFunResponse.class);
		IndexFunActivity.handleFunListResponse(activity, responseBox);
	}
}
