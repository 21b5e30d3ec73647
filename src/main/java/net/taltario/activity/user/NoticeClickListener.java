/*
 * Handles clicks by making the notice screen retry loading its notices through
 * UserNoticeActivity.retryLoad.
 */
package net.taltario.activity.user;

import android.view.View;

final class NoticeClickListener implements View.OnClickListener {

    final UserNoticeActivity activity;

    NoticeClickListener(final UserNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.retryLoad();
    }
}
