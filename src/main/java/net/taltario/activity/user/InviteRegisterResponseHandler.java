/*
 * Handles the server reply to an invite registration for UserInviteRegisterActivity. Either
 * failure overload shows the invite-failed toast. A success reply is parsed as BaseResponse: if
 * the body reports success, the activity closes after a success toast; otherwise the failed toast
 * is shown.
 */
package net.taltario.activity.user;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.view.ToastUtil;

import net.taltario.R;
import net.taltario.protocol.BaseResponse;

import org.apache.http.Header;
import org.json.JSONObject;

final class InviteRegisterResponseHandler extends JsonResponseHandler {

    final UserInviteRegisterActivity activity;

    InviteRegisterResponseHandler(final UserInviteRegisterActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Called for a non-JSON failure body; it shows the same toast as the JSON overload, so the
     * user gets one message for every error form.
     */
    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final String responseBody,
            final Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        ToastUtil.show(activity, activity.getString(R.string.user_invite_failed));
    }

    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final Throwable error,
            final JSONObject response) {
        super.onFailure(statusCode, headers, error, response);
        ToastUtil.show(activity, activity.getString(R.string.user_invite_failed));
    }

    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
        super.onSuccess(statusCode, headers, jsonObject);
        // An HTTP success alone is not taken as success; the success flag in the body decides.
        final BaseResponse response = new Gson().fromJson(jsonObject.toString(), BaseResponse.class);
        if (response.isSuccess()) {
            ToastUtil.show(activity, activity.getString(R.string.user_invite_success));
            activity.finish();
        } else {
            ToastUtil.show(activity, activity.getString(R.string.user_invite_failed));
        }
    }
}
