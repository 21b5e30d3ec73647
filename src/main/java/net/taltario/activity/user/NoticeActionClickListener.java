/*
 * Handles taps on the action of the notice screen. The flag fixed at construction decides whether
 * a tap opens the city-completion screen or reloads the notices.
 */
package net.taltario.activity.user;

import android.view.View;

import net.taltario.activity.user.complete.UserCompleteCityActivity;

final class NoticeActionClickListener implements View.OnClickListener {

    final UserNoticeActivity activity;

    /**
     * When true, a tap opens UserCompleteCityActivity; when false, it calls retryLoad.
     */
    final boolean completeCity;

    NoticeActionClickListener(final UserNoticeActivity activity, final boolean completeCity) {
        this.activity = activity;
        this.completeCity = completeCity;
    }

    @Override
    public final void onClick(final View v) {
        if (completeCity) {
            UserCompleteCityActivity.start(activity.activity);
        } else {
            activity.retryLoad();
        }
    }
}
