/*
 * Turns the server reply to a registration request into one call to
 * UserRegisterActivity.handleRegisterResult. Both failure overloads pass null; a success reply is
 * parsed into RequestRegisterResponse and passed on.
 */
package net.taltario.activity.user;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;

import net.taltario.protocol.user.RequestRegisterBox;

import org.apache.http.Header;
import org.json.JSONObject;

final class RegisterResponseHandler extends JsonResponseHandler {

    final UserRegisterActivity activity;

    RegisterResponseHandler(final UserRegisterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final String responseBody,
            final Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        // The static call takes the activity explicitly; null is the only sign of a failed request
        // that it receives from this handler.
        UserRegisterActivity.handleRegisterResult(activity, null);
    }

    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final Throwable error,
            final JSONObject errorResponse) {
        super.onFailure(statusCode, headers, error, errorResponse);
        UserRegisterActivity.handleRegisterResult(activity, null);
    }

    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The JSON body is serialized again and mapped with a new Gson; no result code is checked
        // here.
        final RequestRegisterBox.RequestRegisterResponse result = new Gson().fromJson(response.toString(),
                RequestRegisterBox.RequestRegisterResponse.class);
        UserRegisterActivity.handleRegisterResult(activity, result);
    }

}
