/*
 * Runnable that hides the activity's actionMask view by setting it to GONE; because it changes a
 * view, it must run on the main thread.
 */
package net.taltario.activity.shopmall;

import android.view.View;

/**
 * Deferred task that hides the cart hint view shown on button clicks.
 */
final class ProductStyleHideMaskRunnable implements Runnable {
    final ProductStyleActivity activity;

    ProductStyleHideMaskRunnable(ProductStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.actionMask.setVisibility(View.GONE);
    }
}
