/*
 * Forwards a like tap to the adapter's listener via onLike, but only when the post is neither
 * marked isLiked nor listed in the adapter's likedIds.
 */
package net.taltario.adapter;

import android.view.View;

import net.taltario.model.UserFunInfo;

final class UserFunSupportClickListener implements View.OnClickListener {
    final UserFunAdapter adapter;
    final UserFunInfo info;

    UserFunSupportClickListener(UserFunAdapter adapter, UserFunInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.likedIds.contains(info.id) && !info.isLiked) {
            adapter.listener.onLike(info);
        }
    }
}
