/*
 * Handles the address entry of the product summary popup. The popup is dismissed first in every
 * case. A logged-out session is then redirected to login, and a logged-in one opens
 * UserAddressActivity, both with the application instance as context.
 */
package net.taltario.activity.shopmall;

import android.view.View;

import net.taltario.activity.user.UserAddressActivity;
import net.taltario.application.InitApplication;
import net.taltario.user.UserSession;

final class ProductSummaryAddressClickListener implements View.OnClickListener {
    final ProductSummaryActivity activity;

    ProductSummaryAddressClickListener(ProductSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissPopup();
        if (!UserSession.getInstance().loggedIn) {
            UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
            return;
        }
        UserAddressActivity.start(InitApplication.getInstance(), false);
    }
}
