/*
 * Handles the order entry of the shopmall popup. It dismisses the popup, then routes guests to
 * login and logged-in users to UserOrderActivity.
 */
package net.taltario.frame.fragment;

import android.view.View;

import net.taltario.activity.user.order.UserOrderActivity;
import net.taltario.application.InitApplication;
import net.taltario.user.UserSession;

final class ShopMallOrderClickListener implements View.OnClickListener {

    final ShopMallFragment fragment;

    ShopMallOrderClickListener(ShopMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Dismissing first means the popup closes even when the user is sent to login.
        fragment.dismissPopup();

        // Same login gate and target as the my order item in UserMenuClickListener.
        if (!UserSession.getInstance().loggedIn) {

            UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
            return;
        }
        UserOrderActivity.start(InitApplication.getInstance());
    }
}
