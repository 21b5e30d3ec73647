/*
 * Opens the shopping cart for a logged-in user and the login page otherwise, reading loggedIn from
 * the UserSession singleton on each click.
 */
package net.taltario.frame.fragment;

import android.view.View;

import net.taltario.activity.shopmall.ProductShoppingCarActivity;
import net.taltario.application.InitApplication;
import net.taltario.user.UserSession;

final class ShopMallCartClickListener implements View.OnClickListener {

    final ShopMallFragment fragment;

    ShopMallCartClickListener(ShopMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the address and order listeners, this one does not dismiss the popup first.
        if (UserSession.getInstance().loggedIn) {
            ProductShoppingCarActivity.start(InitApplication.getInstance());
        } else {
            UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
        }
    }
}
