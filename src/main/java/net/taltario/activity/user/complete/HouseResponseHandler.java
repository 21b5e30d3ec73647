/*
 * Connects the house request's JSON callbacks to UserCompleteCommunityActivity.onHouseResponse,
 * decoding a success body with Gson into RequestHouseResponse.
 */
package net.taltario.activity.user.complete;

import com.google.gson.Gson;

import net.taltario.protocol.user.complete.RequestHouseBox.RequestHouseResponse;

import org.apache.http.Header;
import org.json.JSONObject;

import com.cn.taltario.http.JsonResponseHandler;

/**
 * Forwards the house request's outcome to the activity; every callback ends in one
 * onHouseResponse call, and null means the request failed.
 */
final class HouseResponseHandler extends JsonResponseHandler {
    final UserCompleteCommunityActivity activity;

    HouseResponseHandler(UserCompleteCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
                                String responseString, Throwable throwable) {
        // super runs first, so the base handler still sees each failure before the activity
        // callback.
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.onHouseResponse(null);
    }

    /**
     * Failures that arrive with a JSON body end the same way, with null, so the error body is
     * never read here.
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers,
                                Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        activity.onHouseResponse(null);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers,
                                JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Gson parses the JSONObject's string form, and fields missing from the body stay at their
        // defaults in the result.
        RequestHouseResponse result = new Gson().fromJson(response.toString(),
                RequestHouseResponse.class);
        activity.onHouseResponse(result);
    }
}
