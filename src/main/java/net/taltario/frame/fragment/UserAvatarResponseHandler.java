/*
 * Returns the avatar request's outcome to UserFragment.onAvatarResponse: a RequestAvatarResponse
 * parsed by Gson on success, and null on either failure overload. The super call always runs
 * first.
 */
package net.taltario.frame.fragment;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;
import net.taltario.protocol.user.RequestUserAvatarBox.RequestAvatarResponse;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Both failure paths pass null, so onAvatarResponse must treat null as a failed avatar request.
 */
final class UserAvatarResponseHandler extends JsonResponseHandler {

    final UserFragment fragment;

    UserAvatarResponseHandler(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        fragment.onAvatarResponse(null);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        fragment.onAvatarResponse(null);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The body is round-tripped through toString into a new Gson instance. Fields absent from
        // the JSON keep their Java defaults in the parsed object.
        RequestAvatarResponse avatarResponse = new Gson().fromJson(response.toString(), RequestAvatarResponse.class);
        fragment.onAvatarResponse(avatarResponse);
    }
}
