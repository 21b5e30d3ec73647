/*
 * Forwards a tap on a post's header area to the adapter's current listener via onItemClick,
 * passing the post captured at bind time.
 */
package net.taltario.adapter;

import android.view.View;

import net.taltario.model.UserFunInfo;

final class UserFunInfoClickListener implements View.OnClickListener {
    final UserFunAdapter adapter;
    final UserFunInfo info;

    UserFunInfoClickListener(UserFunAdapter adapter, UserFunInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(info);
    }
}
