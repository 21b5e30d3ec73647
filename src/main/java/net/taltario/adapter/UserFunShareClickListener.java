/*
 * Forwards a tap on a post's share action to the adapter's current listener via onShare, passing
 * the post captured at bind time.
 */
package net.taltario.adapter;

import android.view.View;

import net.taltario.model.UserFunInfo;

final class UserFunShareClickListener implements View.OnClickListener {
    final UserFunAdapter adapter;
    final UserFunInfo info;

    UserFunShareClickListener(UserFunAdapter adapter, UserFunInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onShare(info);
    }
}
