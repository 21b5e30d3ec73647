/*
 * Handles the reply to UserSession.login. Failures become a text message for notifyLoginFailure,
 * which clears loggingIn and tells each state listener. If the reply, parsed with Gson, reports
 * success and carries user data, the data goes into the session and the flags are set. Listeners
 * then get onLoggedIn, and push registration follows if both stored push ids exist.
 */
package net.taltario.user;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.prefs.PrefsHelper;

import java.util.Iterator;

import net.taltario.application.InitApplication;
import net.taltario.protocol.index.RequestPushServiceBox;
import net.taltario.protocol.user.RequestLoginBox;

import org.apache.http.Header;
import org.json.JSONObject;

import android.text.TextUtils;

final class LoginResponseHandler extends JsonResponseHandler {
    final UserSession session;

    LoginResponseHandler(UserSession session) {
        this.session = session;
    }

    public final void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
        super.onFailure(statusCode, headers, res, throwable);
        // The message joins the body and the exception text, each optional; with a null body and a
        // throwable whose message is "timeout", listeners receive " error: timeout".
        this.session.notifyLoginFailure((res == null ? "" : res) + (throwable == null ? "" : " error: " + throwable.getMessage()));
    }

    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObj) {
        super.onFailure(statusCode, headers, throwable, jsonObj);
        this.session.notifyLoginFailure((jsonObj == null ? "" : jsonObj.toString()) + (throwable == null ? "" : " error: " + throwable.getMessage()));
    }

    public final void onSuccess(int statusCode, Header[] headers, JSONObject res) {
        super.onSuccess(statusCode, headers, res);
        RequestLoginBox.RequestLoginResponse baseRes = new Gson().fromJson(res.toString(), RequestLoginBox.RequestLoginResponse.class);
        if ((baseRes.isSuccess()) && (baseRes.data != null)) {
            this.session.userInfo = baseRes.data;
            this.session.loggedIn = true;
            this.session.loggingIn = false;
            // Listeners run after the session fields are set, so getUserInfo and getUserId already
            // return the new user inside onLoggedIn.
            Iterator<StateListener> iterator = this.session.stateListeners.iterator();
            while (iterator.hasNext()) {
                StateListener listener = iterator.next();
                listener.onLoggedIn();
            }
            String channelId = PrefsHelper.getInstance(InitApplication.getInstance(), "UPLOAD_DATA").getString("UPLOAD_DATA_CHANNELID", "");
            String subscribeId = PrefsHelper.getInstance(InitApplication.getInstance(), "UPLOAD_DATA").getString("UPLOAD_DATA_SUBSCRIBLEID", "");
            // Registration needs both ids; if either stored value is missing or empty, this step
            // is skipped.
            if ((!TextUtils.isEmpty(channelId)) && (!TextUtils.isEmpty(subscribeId))) {
                new RequestPushServiceBox().request(channelId, subscribeId, this.session.pushCallback);
            }
        } else {
            // Also reached when the server reports success but sends no data; listeners then get
            // the server's message.
            this.session.notifyLoginFailure(baseRes.message);
        }
    }
}
