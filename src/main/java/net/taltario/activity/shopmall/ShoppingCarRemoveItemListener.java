package net.taltario.activity.shopmall;

import android.content.DialogInterface;

final class ShoppingCarRemoveItemListener implements DialogInterface.OnClickListener {
    final int index;
    final ProductShoppingCarActivity activity;

    ShoppingCarRemoveItemListener(ProductShoppingCarActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the removal request is sent.
        activity.dismissDeleteDialog();
        // The removal id joins the index and 0 with a colon, so index 3 becomes "3:0".
        String ids = index + ":" + 0;
        activity.updateCart(ids);
    }
}
