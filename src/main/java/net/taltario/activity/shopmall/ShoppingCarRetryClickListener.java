/*
 * Retries the cart load on click through loadCart, the same call ShoppingCarReloadClickListener
 * makes.
 */
package net.taltario.activity.shopmall;

import android.view.View;

final class ShoppingCarRetryClickListener implements View.OnClickListener {
    final ProductShoppingCarActivity activity;

    ShoppingCarRetryClickListener(ProductShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadCart();
    }
}
