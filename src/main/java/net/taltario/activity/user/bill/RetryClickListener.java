package net.taltario.activity.user.bill;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final UserBillActivity activity;

    RetryClickListener(UserBillActivity userBillActivity) {
        activity = userBillActivity;
    }

    @Override
    public final void onClick(View v) {
        // Retries the bill request for the selected month (the months first, while none are known).
        activity.loadBills();
    }
}
