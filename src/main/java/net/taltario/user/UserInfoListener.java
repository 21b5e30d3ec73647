/*
 * Receives the session's current user info after each profile edit reply.
 */
package net.taltario.user;

import net.taltario.model.UserInfo;

public interface UserInfoListener {
    void onUserInfoChanged(UserInfo userInfo);
}
