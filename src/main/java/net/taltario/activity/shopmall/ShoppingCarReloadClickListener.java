/*
 * Reloads the cart on click by calling loadCart, which is the same behaviour as
 * ShoppingCarRetryClickListener.
 */
package net.taltario.activity.shopmall;

import android.view.View;

final class ShoppingCarReloadClickListener implements View.OnClickListener {
    final ProductShoppingCarActivity activity;

    ShoppingCarReloadClickListener(ProductShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadCart();
    }
}
