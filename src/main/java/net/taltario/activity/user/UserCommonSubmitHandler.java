/*
 * Receives the server's answer to the submit request and passes it to
 * UserCommonSubmitActivity.handleCommentResponse. Success is parsed with Gson into
 * RequestFeedCommentResponse. Both failure callbacks pass null, so handleCommentResponse must
 * treat null as a failed submit.
 */
package net.taltario.activity.user;

import com.cn.taltario.http.JsonResponseHandler;
import com.google.gson.Gson;

import net.taltario.protocol.index.RequestFeedCommentBox.RequestFeedCommentResponse;

import org.apache.http.Header;
import org.json.JSONObject;

final class UserCommonSubmitHandler extends JsonResponseHandler{
	public UserCommonSubmitHandler(UserCommonSubmitActivity activity){
		
		this.activity = activity;
	}
	
	private final UserCommonSubmitActivity activity;

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		// Failure with a text body: nothing is parsed, and null signals the failure.
		UserCommonSubmitActivity.handleCommentResponse(activity, null);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		UserCommonSubmitActivity.handleCommentResponse(activity, null);
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		super.onSuccess(statusCode, headers, jsonObject);
		Gson json = new Gson();
		
		// Parsing uses the feed-comment response type, so the reply must match its fields.
		RequestFeedCommentResponse response = json.fromJson(jsonObject.toString(), RequestFeedCommentResponse.class);
		
		UserCommonSubmitActivity.handleCommentResponse(activity, response);
	}
	
}
