/*
 * Routes the reply to the find-password phone verification into
 * UserResetPasswordActivity.handleFindPassResult. Both failure overloads pass null; a success
 * passes the parsed RequestFindPassVertifyPhoneResponse.
 */
package net.taltario.activity.user;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;

import net.taltario.protocol.user.RequestFindPassVertifyPhoneBox;

import org.apache.http.Header;
import org.json.JSONObject;

final class ResetFindPassResponseHandler extends JsonResponseHandler {

    final UserResetPasswordActivity activity;

    ResetFindPassResponseHandler(final UserResetPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final String responseBody,
            final Throwable error) {
        // The super call runs first; then the activity gets null, whether the failure body was
        // text or JSON.
        super.onFailure(statusCode, headers, responseBody, error);
        UserResetPasswordActivity.handleFindPassResult(activity, null);
    }

    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final Throwable error,
            final JSONObject errorResponse) {
        super.onFailure(statusCode, headers, error, errorResponse);
        UserResetPasswordActivity.handleFindPassResult(activity, null);
    }

    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The body is serialized again and mapped by a new Gson, and the parsed result goes on
        // without any check of its fields here.
        final RequestFindPassVertifyPhoneBox.RequestFindPassVertifyPhoneResponse result = new Gson().fromJson(
                response.toString(), RequestFindPassVertifyPhoneBox.RequestFindPassVertifyPhoneResponse.class);
        UserResetPasswordActivity.handleFindPassResult(activity, result);
    }
}
