/*
 * Receives the reply to the push-service registration sent after a successful login. Each callback
 * only runs the JsonResponseHandler behaviour, so neither success nor failure changes session
 * state or reaches any listener.
 */
package net.taltario.user;

import com.cn.taltario.http.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class PushResponseHandler extends JsonResponseHandler {
    final UserSession session;

    PushResponseHandler(UserSession session) {
        this.session = session;
    }

    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    public final void onSuccess(int statusCode, Header[] headers, JSONObject res) {
        super.onSuccess(statusCode, headers, res);
    }
}
