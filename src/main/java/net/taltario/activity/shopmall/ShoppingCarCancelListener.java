/*
 * When the dialog it is set on is cancelled, it calls the cart activity's dismissDeleteDialog.
 * This is the same teardown the remove confirmation runs.
 */
package net.taltario.activity.shopmall;

import android.content.DialogInterface;

final class ShoppingCarCancelListener implements DialogInterface.OnCancelListener {
    final ProductShoppingCarActivity activity;

    ShoppingCarCancelListener(ProductShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.dismissDeleteDialog();
    }
}
