/*
 * Adapts the JSON handler base class callbacks into calls on UserCompleteCommunityActivity,
 * parsing a successful body with Gson into RequestCommunityResponse.
 */
package net.taltario.activity.user.complete;

import com.google.gson.Gson;

import net.taltario.protocol.user.complete.RequestCommunityBox.RequestCommunityResponse;

import org.apache.http.Header;
import org.json.JSONObject;

import com.cn.taltario.http.JsonResponseHandler;

/**
 * Forwards the community request's outcome to the activity; every callback ends in one
 * onCommunityResponse call, and null means the request failed.
 */
final class CommunityResponseHandler extends JsonResponseHandler {
    final UserCompleteCommunityActivity activity;

    CommunityResponseHandler(UserCompleteCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
                                String responseString, Throwable throwable) {
        // Every override here lets the base handler run first, before the activity is told.
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.onCommunityResponse(null);
    }

    /**
     * This overload receives a JSON error body, but like the text-body one it passes only null, so
     * the activity sees neither the status code nor the error content.
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers,
                                Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        activity.onCommunityResponse(null);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers,
                                JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The JSONObject is turned back into a string for Gson; JSON fields with no match in
        // RequestCommunityResponse are dropped.
        RequestCommunityResponse result = new Gson().fromJson(
                response.toString(), RequestCommunityResponse.class);
        activity.onCommunityResponse(result);
    }
}
