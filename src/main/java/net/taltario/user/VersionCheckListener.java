package net.taltario.user;

import net.taltario.model.VersionInfo;
import net.taltario.protocol.user.RequestVersionUpdateBox;

/**
 * onCheckResult(null) means no network or no reply. A non-null argument means the server refused.
 */
public abstract interface VersionCheckListener {
    public abstract void onCheckStart();

    public abstract void onCheckResult(RequestVersionUpdateBox.RequestVersionUpdateResponse res);

    public abstract void onUpdateAvailable(VersionInfo versionInfo);
}
