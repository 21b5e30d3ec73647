/*
 * Hands the notice-list reply to UserNoticeActivity.onNoticeResponse. Either failure overload
 * passes null, and a success reply is parsed into RequestUserNoticeResponse and passed on. Null is
 * therefore the only failure signal the activity receives.
 */
package net.taltario.activity.user;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;

import net.taltario.protocol.user.RequestUserNoticeBox;

import org.apache.http.Header;
import org.json.JSONObject;

final class NoticeResponseHandler extends JsonResponseHandler {

    final UserNoticeActivity activity;

    NoticeResponseHandler(final UserNoticeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final String responseBody,
            final Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        activity.onNoticeResponse(null);
    }

    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final Throwable error,
            final JSONObject errorResponse) {
        super.onFailure(statusCode, headers, error, errorResponse);
        activity.onNoticeResponse(null);
    }

    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final JSONObject response) {
        // The whole body is mapped with a fresh Gson, and the result is passed on without checking
        // any success flag in it.
        final RequestUserNoticeBox.RequestUserNoticeResponse result = new Gson().fromJson(response.toString(),
                RequestUserNoticeBox.RequestUserNoticeResponse.class);
        activity.onNoticeResponse(result);
    }
}
