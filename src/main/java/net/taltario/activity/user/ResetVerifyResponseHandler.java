/*
 * Routes the reply to a verification-code request on the reset-password screen into
 * UserResetPasswordActivity.handleVerifyResult. It passes null from either failure overload and
 * the parsed GetVerifyResponse on success.
 */
package net.taltario.activity.user;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;

import net.taltario.protocol.user.RequestVertifyNumBox;

import org.apache.http.Header;
import org.json.JSONObject;

final class ResetVerifyResponseHandler extends JsonResponseHandler {

    final UserResetPasswordActivity activity;

    ResetVerifyResponseHandler(final UserResetPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final String responseBody,
            final Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        // Null is passed for text and JSON failure bodies alike, so the receiver sees one failure
        // value.
        UserResetPasswordActivity.handleVerifyResult(activity, null);
    }

    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final Throwable error,
            final JSONObject errorResponse) {
        super.onFailure(statusCode, headers, error, errorResponse);
        UserResetPasswordActivity.handleVerifyResult(activity, null);
    }

    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final JSONObject response) {
        // The success path maps the body with a fresh Gson and passes the object on without
        // inspecting its fields.
        final RequestVertifyNumBox.GetVerifyResponse result = new Gson().fromJson(response.toString(),
                RequestVertifyNumBox.GetVerifyResponse.class);
        UserResetPasswordActivity.handleVerifyResult(activity, result);
    }

}
