/*
 * Delete handler for edit-mode cart rows: it stores the item id as the adapter's pendingRemoveId,
 * which handleAction(2) later removes, then notifies the action listener. With no listener it does
 * nothing.
 */
package net.taltario.adapter;

import android.view.View;

import net.taltario.model.ShoppingCartItemInfo;

final class CartDeleteClickListener implements View.OnClickListener {

    final ShoppingCartAdapter adapter;

    final ShoppingCartItemInfo item;

    CartDeleteClickListener(ShoppingCartAdapter adapter, ShoppingCartItemInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.actionListener != null) {
            adapter.pendingRemoveId = item.productItemId;
            adapter.actionListener.onItemDelete(item.productItemId);
        }
    }
}
