/*
 * Handles the address entry of the shopmall popup. It closes the popup first, then sends guests to
 * login and opens UserAddressActivity for logged-in users.
 */
package net.taltario.frame.fragment;

import android.view.View;

import net.taltario.activity.user.UserAddressActivity;
import net.taltario.application.InitApplication;
import net.taltario.user.UserSession;

final class ShopMallAddressClickListener implements View.OnClickListener {

    final ShopMallFragment fragment;

    ShopMallAddressClickListener(ShopMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The popup is dismissed before the login check, so it closes on both paths.
        fragment.dismissPopup();

        if (!UserSession.getInstance().loggedIn) {

            UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
            return;
        }
        // The false flag matches the one UserMenuClickListener passes for its address item.
        UserAddressActivity.start(InitApplication.getInstance(), false);
    }
}
