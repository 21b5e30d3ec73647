/*
 * Handles the reply to a profile edit started by UserSession.updateUserInfo, which first stores
 * the edited copy in pendingUserInfo. On success that copy is merged into the live userInfo, and
 * every user-info listener receives the result. On failure or refusal, the listeners get the
 * unchanged userInfo, so they redraw with the old values.
 */
package net.taltario.user;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;

import java.util.Iterator;

import net.taltario.protocol.BaseResponse;

import org.apache.http.Header;
import org.json.JSONObject;

final class ProfileUpdateHandler extends JsonResponseHandler {
    final UserSession session;

    ProfileUpdateHandler(UserSession session) {
        this.session = session;
    }

    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        this.session.notifyUserInfoChanged();
    }

    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        this.session.notifyUserInfoChanged();
    }

    public final void onSuccess(int statusCode, Header[] headers, JSONObject res) {
        super.onSuccess(statusCode, headers, res);
        BaseResponse baseRes = new Gson().fromJson(res.toString(), BaseResponse.class);
        if (baseRes.isSuccess()) {
            // pendingUserInfo holds the latest edit; if a second edit starts before this reply
            // arrives, the second edit's copy is the one merged here.
            session.userInfo.updateUserinfo(session.pendingUserInfo);
            Iterator<UserInfoListener> iterator = session.userInfoListeners.iterator();
            while (iterator.hasNext()) {
                UserInfoListener listener = iterator.next();
                listener.onUserInfoChanged(session.userInfo);
            }
        } else {
            session.notifyUserInfoChanged();
        }
    }
}
