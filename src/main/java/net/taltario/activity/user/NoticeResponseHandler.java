package net.taltario.activity.user;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;

import net.taltario.protocol.user.RequestUserNoticeBox$RequestUserNoticeResponse;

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
        UserNoticeActivity.handleNoticeResponse(activity, null);
    }

    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final Throwable error,
            final JSONObject errorResponse) {
        super.onFailure(statusCode, headers, error, errorResponse);
        UserNoticeActivity.handleNoticeResponse(activity, null);
    }

    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final JSONObject response) {
        final RequestUserNoticeBox$RequestUserNoticeResponse result = new Gson().fromJson(response.toString(),
                RequestUserNoticeBox$RequestUserNoticeResponse.class);
        UserNoticeActivity.handleNoticeResponse(activity, result);
    }
}
