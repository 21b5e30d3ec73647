/*
 * Handles the action button on the bill error page: it opens the city-completion page when the
 * failure came from a not-resident reply, and reloads otherwise.
 */
package net.taltario.activity.user.bill;

import android.view.View;

import net.taltario.activity.user.complete.UserCompleteCityActivity;

final class ErrorActionListener implements View.OnClickListener {

    final UserBillActivity activity;
    final boolean completeCity;

    ErrorActionListener(UserBillActivity userBillActivity, boolean notCity) {
        activity = userBillActivity;
        // The flag arrives as notCity and is kept as completeCity, so true opens the city page.
        completeCity = notCity;
    }

    @Override
    public final void onClick(View v) {

        if (completeCity) {
            UserCompleteCityActivity.start(activity.activity);
        } else {
            activity.loadBills();
        }
    }
}
