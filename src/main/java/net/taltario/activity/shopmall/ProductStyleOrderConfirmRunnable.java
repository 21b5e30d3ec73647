/*
 * Holds the style activity and a BalanceInfo. Nothing happens until run is called, and run then
 * starts UserOrderConfirmActivity with both.
 */
package net.taltario.activity.shopmall;

import net.taltario.activity.user.order.UserOrderConfirmActivity;
import net.taltario.model.BalanceInfo;

final class ProductStyleOrderConfirmRunnable implements Runnable {
    final ProductStyleActivity activity;
    final BalanceInfo balanceInfo;

    ProductStyleOrderConfirmRunnable(ProductStyleActivity activity, BalanceInfo balanceInfo) {
        this.activity = activity;
        this.balanceInfo = balanceInfo;
    }

    @Override
    public final void run() {
        UserOrderConfirmActivity.start(activity, balanceInfo);
    }
}
