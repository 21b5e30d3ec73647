/*
 * Handles the order entry of the product summary popup. The popup is dismissed first in every
 * case. A logged-out session is then redirected to login, and a logged-in one opens
 * UserOrderActivity, both with the application instance as context.
 */
package net.taltario.activity.shopmall;

import android.view.View;

import net.taltario.activity.user.order.UserOrderActivity;
import net.taltario.application.InitApplication;
import net.taltario.user.UserSession;

final class ProductSummaryOrderClickListener implements View.OnClickListener {
    final ProductSummaryActivity activity;

    ProductSummaryOrderClickListener(ProductSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissPopup();
        if (!UserSession.getInstance().loggedIn) {
            UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
            return;
        }
        UserOrderActivity.start(InitApplication.getInstance());
    }
}
