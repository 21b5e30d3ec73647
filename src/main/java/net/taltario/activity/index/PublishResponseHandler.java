/*
 * Handles the reply to the text publish, the first phase before image uploads. Both failures, a
 * null parse result and a reply not marked successful hide the loading view and toast an error; a
 * success starts the upload chain through uploadNext.
 */
package net.taltario.activity.index;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.view.ToastUtil;
import com.google.gson.Gson;

import net.taltario.R;
import net.taltario.protocol.index.RequestIndexPublishBox.RequestIndexPublishResponse;

import org.apache.http.Header;
import org.json.JSONObject;

final class PublishResponseHandler extends JsonResponseHandler {
	final IndexPublishActivity activity;
	PublishResponseHandler(IndexPublishActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		activity.hideLoading();
		ToastUtil.showDefault(activity.activity, activity.getResources().getString(R.string.flea_publish_failed));
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		activity.hideLoading();
		ToastUtil.showDefault(activity.activity, activity.getResources().getString(R.string.flea_publish_failed));
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Gson gson = new Gson();
		// Gson parses the printed JSON text into RequestIndexPublishResponse, whose data field
		// holds the new id.
		RequestIndexPublishResponse responseBox = gson.fromJson(response.toString(), RequestIndexPublishResponse.class);
		// A null box is handled like a transport failure.
		if (responseBox == null) {
			activity.hideLoading();
			ToastUtil.showDefault(activity.activity, activity.getResources().getString(R.string.flea_publish_failed));
			return;
		}
		if (responseBox.isSuccess()) {
			// The id and the queue are stored before the network check, so a later publish tap
			// resumes uploads instead of posting the text again.
			activity.publishId = responseBox.data;
			// pendingPaths is filled from the chooser's paths only while it is empty, so existing
			// entries are never duplicated.
			if (activity.pendingPaths == null || activity.pendingPaths.isEmpty()) {
				activity.pendingPaths.addAll(activity.photoChooser.imagePaths);
			}
			if (!NetworkUtil.isNetworkAvailable(activity.activity)) {
				activity.hideLoading();
				ToastUtil.showDefault(activity.activity, activity.getResources().getString(R.string.common_net_error));
				return;
			}
			// The loading view stays visible while uploadNext works through the queue.
			activity.uploadNext();
		} else {
			activity.hideLoading();
			// On a reply marked unsuccessful, the server's own message becomes the toast text.
			ToastUtil.showDefault(activity.activity, responseBox.message);
		}
	}
}
