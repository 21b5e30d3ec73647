/*
 * Bridges the finish request's JSON callbacks to UserCompleteDoorActivity, turning a successful
 * body into RequestCompleteFinishResponse with Gson.
 */
package net.taltario.activity.user.complete;

import com.google.gson.Gson;

import net.taltario.protocol.user.complete.RequestCompleteFinishBox.RequestCompleteFinishResponse;

import org.apache.http.Header;
import org.json.JSONObject;

import com.cn.taltario.http.JsonResponseHandler;

/**
 * Forwards the finish request's outcome to the door activity; every callback ends in one
 * onCompleteFinish call, and null means failure.
 */
final class CompleteFinishResponseHandler extends JsonResponseHandler {
    final UserCompleteDoorActivity activity;

    CompleteFinishResponseHandler(UserCompleteDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
                                String responseString, Throwable throwable) {
        // Calling super first keeps the base handler's failure handling ahead of the activity
        // callback.
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.onCompleteFinish(null);
    }

    /**
     * Second failure form, for a JSON error body; the body and status code are dropped, and the
     * activity gets the same null as for a text failure.
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers,
                                Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        activity.onCompleteFinish(null);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers,
                                JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The body is serialised back to a string for Gson, which fills a fresh
        // RequestCompleteFinishResponse; a new Gson is built for each response.
        RequestCompleteFinishResponse result = new Gson().fromJson(
                response.toString(), RequestCompleteFinishResponse.class);
        activity.onCompleteFinish(result);
    }
}
