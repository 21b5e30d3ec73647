package net.taltario.user;

import net.taltario.model.UserInfo;

/**
 * Fires after every profile edit reply, success or not, with current info.
 */
public abstract interface UserInfoListener {
    public abstract void onUserInfoChanged(UserInfo userInfo);
}
