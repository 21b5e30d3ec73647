/*
 * Dispatches clicks on the product summary screen by view id. The cart and buy-now buttons both
 * open the style chooser, but only for a logged-in session. The measure button opens the chooser
 * with no login check. The detail button opens a browser screen for the item's detail URL, titled
 * with the item's name.
 */
package net.taltario.activity.shopmall;

import android.view.View;

import net.taltario.R;
import net.taltario.activity.browse.CommonBrowseActivity;
import net.taltario.user.UserSession;

final class ProductSummaryClickListener implements View.OnClickListener {
    final ProductSummaryActivity activity;

    ProductSummaryClickListener(ProductSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopmall_product_action_add_shop_car:
                if (UserSession.getInstance().loggedIn) {
                    activity.openStyleChooser();
                } else {
                    UserSession.getInstance().redirectToLogin(activity);
                }
                break;
            case R.id.shopmall_product_action_buy_now:
                if (UserSession.getInstance().loggedIn) {
                    activity.openStyleChooser();
                } else {
                    UserSession.getInstance().redirectToLogin(activity);
                }
                break;
            case R.id.shopmall_product_summary_measure:
                activity.openStyleChooser();
                break;
            case R.id.shopmall_product_summary_detail:
                // This reads mallItemInfo at click time and uses activity.activity as the context.
                // mallItemInfo must therefore be loaded before the detail button is used.
                CommonBrowseActivity.startWithUrl(activity.activity, activity.mallItemInfo.detailUrl,
                        activity.mallItemInfo.name);
                break;
            default:
                break;
        }
    }
}
