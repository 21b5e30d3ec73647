/*
 * Singleton that asks the server for the latest app version. checkUpdate answers
 * onCheckResult(null) at once when there is no network. Otherwise it signals start, sends the
 * request and stores the listener, which VersionResponseHandler later reads while filling
 * latestVersion for hasUpdate.
 */
package net.taltario.user;

import android.content.Context;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.NetworkUtil;

import net.taltario.model.VersionInfo;
import net.taltario.protocol.user.RequestVersionUpdateBox;

public final class VersionChecker {
    public VersionInfo latestVersion;
    private static VersionChecker instance = null;
    VersionCheckListener listener;
    private Context context;
    JsonResponseHandler responseHandler = new VersionResponseHandler(this);

    public static VersionChecker getInstance(Context context) {
        if (instance == null) {
            instance = new VersionChecker();
            instance.latestVersion = null;
            // Only the context from the first call is kept; contexts passed to later calls are
            // ignored.
            instance.context = context;
        }
        return instance;
    }

    public final void checkUpdate(VersionCheckListener listener) {
        if (!NetworkUtil.isNetworkAvailable(this.context)) {
            if (listener != null) {
                listener.onCheckResult(null);
            }
            return;
        }

        if (listener != null) {
            listener.onCheckStart();
        }
        new RequestVersionUpdateBox().request(responseHandler);
        // The stored listener replaces any earlier one, even when the new one is null, so only the
        // latest caller hears the reply.
        this.listener = listener;
    }

    public final boolean hasUpdate() {
        // False until a successful reply arrives, and false when that reply marks the version as
        // latest.
        if ((this.latestVersion == null) || (this.latestVersion.isLatest)) {
            return false;
        }
        return true;
    }
}
