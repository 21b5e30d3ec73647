/*
 * Receives version check progress: a start signal, a possibly null result and fetched version
 * info.
 */
package net.taltario.user;

import net.taltario.model.VersionInfo;
import net.taltario.protocol.user.RequestVersionUpdateBox;

public interface VersionCheckListener {
    void onCheckStart();

    void onCheckResult(RequestVersionUpdateBox.RequestVersionUpdateResponse res);

    void onUpdateAvailable(VersionInfo versionInfo);
}
