/*
 * Turns the version request reply into listener calls and the checker's latestVersion. Failures
 * and a null parse result give onCheckResult(null), and a server refusal gives onCheckResult with
 * the parsed response. Success stores data.app and calls onUpdateAvailable.
 */
package net.taltario.user;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;

import net.taltario.protocol.user.RequestVersionUpdateBox;

import org.apache.http.Header;
import org.json.JSONObject;

final class VersionResponseHandler extends JsonResponseHandler {
    final VersionChecker checker;

    VersionResponseHandler(VersionChecker checker) {
        this.checker = checker;
    }

    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (checker.listener != null) {
            checker.listener.onCheckResult(null);
        }
    }

    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        if (checker.listener != null) {
            checker.listener.onCheckResult(null);
        }
    }

    public final void onSuccess(int statusCode, Header[] headers, JSONObject res) {
        super.onSuccess(statusCode, headers, res);
        RequestVersionUpdateBox.RequestVersionUpdateResponse versionRes = new Gson().fromJson(res.toString(), RequestVersionUpdateBox.RequestVersionUpdateResponse.class);
        // Checked before isSuccess, which could not be called on null.
        if (versionRes == null) {
            if (checker.listener != null) {
                checker.listener.onCheckResult(versionRes);
            }
            return;
        }
        if (versionRes.isSuccess()) {
            // latestVersion is replaced on every successful reply, so hasUpdate reflects the most
            // recent check.
            checker.latestVersion = versionRes.data.app;
            if (checker.listener != null) {
                // Called on every successful reply, even when the version is marked latest; the
                // listener or hasUpdate must tell the two apart.
                checker.listener.onUpdateAvailable(checker.latestVersion);
            }
        } else if (checker.listener != null) {
            checker.listener.onCheckResult(versionRes);
        }
    }
}
