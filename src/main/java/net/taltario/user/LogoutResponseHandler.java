/*
 * Handles the reply to a logout request sent with UserSession.logoutCallback. On success it clears
 * the user, the logged-in flag and the saved password, then calls onLoggedOut on each state
 * listener. A server refusal forwards the parsed response through notifyRequestError, and a
 * transport failure forwards null the same way.
 */
package net.taltario.user;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;

import java.util.Iterator;

import net.taltario.protocol.BaseResponse;

import org.apache.http.Header;
import org.json.JSONObject;

final class LogoutResponseHandler extends JsonResponseHandler {
    final UserSession session;

    LogoutResponseHandler(UserSession session) {
        this.session = session;
    }

    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // Listeners must accept a null response here, since no body is parsed on failure.
        this.session.notifyRequestError(null);
    }

    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        this.session.notifyRequestError(null);
    }

    public final void onSuccess(int statusCode, Header[] headers, JSONObject res) {
        super.onSuccess(statusCode, headers, res);
        BaseResponse baseRes = new Gson().fromJson(res.toString(), BaseResponse.class);
        if (baseRes.isSuccess()) {
            session.userInfo = null;
            session.loggedIn = false;
            // Clearing happens before the listeners run, so they see the logged-out state.
            UserSession.savePassword("");
            Iterator<StateListener> iterator = session.stateListeners.iterator();
            while (iterator.hasNext()) {
                StateListener listener = iterator.next();
                listener.onLoggedOut();
            }
        } else {
            session.notifyRequestError(baseRes);
        }
    }
}
