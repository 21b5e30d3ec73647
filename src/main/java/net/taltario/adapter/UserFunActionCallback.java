/*
 * Receives share, comment, like and item-click actions raised from UserFunAdapter rows.
 */
package net.taltario.adapter;

import net.taltario.model.UserFunInfo;

/**
 * 用户动态操作回调
 */
public interface UserFunActionCallback {
    void onShare(UserFunInfo info);

    void onComment(UserFunInfo info);

    void onLike(UserFunInfo info);

    void onItemClick(UserFunInfo info);
}
