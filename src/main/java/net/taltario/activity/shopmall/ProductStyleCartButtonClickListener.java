/*
 * Handles the add-to-cart and buy-now buttons on the product style screen. If the session is
 * logged in, it shows the activity's action mask and starts the matching request on
 * ProductStyleActivity. Otherwise it sends the user to login. Clicks on any other view id do
 * nothing.
 */
package net.taltario.activity.shopmall;

import android.view.View;

import net.taltario.R;
import net.taltario.user.UserSession;

final class ProductStyleCartButtonClickListener implements View.OnClickListener {
    final ProductStyleActivity activity;

    ProductStyleCartButtonClickListener(ProductStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopmall_product_action_add_shop_car:
                if (UserSession.getInstance().loggedIn) {
                    // The hint view is shown before the request is made;
                    // ProductStyleHideMaskRunnable hides it again.
                    activity.actionMask.setVisibility(View.VISIBLE);
                    ProductStyleActivity.requestAddShopCar(activity);
                } else {
                    UserSession.getInstance().redirectToLogin(activity);
                }
                break;
            case R.id.shopmall_product_action_buy_now:
                if (UserSession.getInstance().loggedIn) {
                    // The login gate is the same as in the cart case. The mask is also shown
                    // before requestBuyNow, so the screen is covered while the order request runs.
                    activity.actionMask.setVisibility(View.VISIBLE);
                    ProductStyleActivity.requestBuyNow(activity);
                } else {
                    UserSession.getInstance().redirectToLogin(activity);
                }
                break;
            default:
                break;
        }
    }
}
