/*
 * Handles clicks on UserHandlerSuccessActivity by opening the main tab screen on the tab keyed
 * "user" through MainTabActivity.startWithTab.
 */
package net.taltario.activity.user;

import android.view.View;

import net.taltario.frame.core.MainTabActivity;

final class HomeTabClickListener implements View.OnClickListener {

    final UserHandlerSuccessActivity activity;

    HomeTabClickListener(final UserHandlerSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        MainTabActivity.startWithTab(activity, "user");
    }
}
