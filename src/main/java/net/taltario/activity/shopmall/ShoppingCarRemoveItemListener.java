package net.taltario.activity.shopmall;

import android.content.DialogInterface;

final class ShoppingCarRemoveItemListener implements DialogInterface.OnClickListener {
    final int productItemId;
    final ProductShoppingCarActivity activity;

    ShoppingCarRemoveItemListener(ProductShoppingCarActivity activity, int productItemId) {
        this.activity = activity;
        this.productItemId = productItemId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the removal request is sent.
        activity.dismissDeleteDialog();
        // The removal sets the item's count to 0 in the "id:number" form, so item 3 becomes "3:0".
        activity.removeFromCart(productItemId + ":" + 0);
    }
}
