/*
 * Keeps the one-at-a-time image upload loop going: every reply, success or failure, ends in
 * uploadNext. Only a reply that parses and reports success drops the head of pendingPaths, so
 * after a failure the same image is sent again.
 */
package net.taltario.activity.index;

import com.cn.taltario.http.JsonResponseHandler;
import com.google.gson.Gson;

import net.taltario.protocol.BaseResponse;

import org.apache.http.Header;
import org.json.JSONObject;

final class PublishBaseResponseHandler extends JsonResponseHandler {
	final IndexPublishActivity activity;
	PublishBaseResponseHandler(IndexPublishActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		activity.uploadNext();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		activity.uploadNext();
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Gson gson = new Gson();
		BaseResponse responseBox = gson.fromJson(response.toString(), BaseResponse.class);
		// The isEmpty guard keeps remove(0) from throwing on an empty queue.
		if (responseBox != null && responseBox.isSuccess() && !activity.pendingPaths.isEmpty()) {
			activity.pendingPaths.remove(0);
			int total = activity.photoChooser.imagePaths.size();
			// Progress counts finished images: 5 chosen and 2 still pending shows 3/5.
			int current = activity.photoChooser.imagePaths.size() - activity.pendingPaths.size();
			activity.loadingView.setMessage(current + "/" + total);
		}
		activity.uploadNext();
	}
}
