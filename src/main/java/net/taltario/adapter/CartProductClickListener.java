/*
 * Opens the product summary screen from a normal-mode cart row, using the adapter's context and
 * the item's productId and cover; in edit mode this listener is removed from the row.
 */
package net.taltario.adapter;

import android.view.View;

import net.taltario.activity.shopmall.ProductSummaryActivity;
import net.taltario.model.ShoppingCartItemInfo;

final class CartProductClickListener implements View.OnClickListener {

    final ShoppingCartAdapter adapter;

    final ShoppingCartItemInfo item;

    CartProductClickListener(ShoppingCartAdapter adapter, ShoppingCartItemInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ProductSummaryActivity.launch(adapter.context, item.productId, item.cover);
    }
}
