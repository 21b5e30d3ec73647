/*
 * Returns from the shopping cart to the main tab screen with the "shopmall" tab selected. Unlike
 * the summary version, there is no popup to dismiss first.
 */
package net.taltario.activity.shopmall;

import android.view.View;

import net.taltario.frame.core.MainTabActivity;

final class ShoppingCarMainTabClickListener implements View.OnClickListener {
    final ProductShoppingCarActivity activity;

    ShoppingCarMainTabClickListener(ProductShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainTabActivity.startWithTab(activity, "shopmall");
    }
}
