package net.taltario.activity.index;

import com.cn.taltario.http.JsonResponseHandler;
import com.google.gson.Gson;

import net.taltario.protocol.index.RequestIndexFeedDetailBox.RequestFeedDetailResponse;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Both failure variants pass null to handleFeedDetailResponse, so it must treat null as a failed load.
 */
final class FeedDetailResponseHandler extends JsonResponseHandler {
	final IndexFeedDetailActivity activity;
	FeedDetailResponseHandler(IndexFeedDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		IndexFeedDetailActivity.handleFeedDetailResponse(activity, null);
	}
	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		IndexFeedDetailActivity.handleFeedDetailResponse(activity, null);
	}
	@SuppressWarnings("deprecation")
	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Gson gson = new Gson();
		// The JSON text is parsed into the typed response and passed on without a null
		// check.
		RequestFeedDetailResponse responseBox = gson.fromJson(response.toString(), RequestFeedDetailResponse.class);
		IndexFeedDetailActivity.handleFeedDetailResponse(activity, responseBox);
	}
}
