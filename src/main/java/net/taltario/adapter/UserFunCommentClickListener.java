/*
 * Forwards a tap on a post's comment action to the adapter's current listener via onComment,
 * passing the post captured at bind time.
 */
package net.taltario.adapter;

import android.view.View;

import net.taltario.model.UserFunInfo;

final class UserFunCommentClickListener implements View.OnClickListener {
    final UserFunAdapter adapter;
    final UserFunInfo info;

    UserFunCommentClickListener(UserFunAdapter adapter, UserFunInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onComment(info);
    }
}
