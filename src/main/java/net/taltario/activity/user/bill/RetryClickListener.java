package net.taltario.activity.user.bill;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final UserBillActivity activity;

    RetryClickListener(UserBillActivity userBillActivity) {
        activity = userBillActivity;
    }

    @Override
    public final void onClick(View v) {
        // Retries only the bill request for the selected month, not the date list.
        activity.loadBills();
    }
}
