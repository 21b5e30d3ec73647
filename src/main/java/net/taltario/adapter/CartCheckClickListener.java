/*
 * Toggles whether a cart item counts toward checkout by adding its id to or removing it from the
 * adapter's uncheckedIds, sets the checkbox to match, then recomputes the summary.
 */
package net.taltario.adapter;

import android.view.View;

import net.taltario.model.ShoppingCartItemInfo;

final class CartCheckClickListener implements View.OnClickListener {

    final ShoppingCartAdapter adapter;

    final ShoppingCartItemInfo item;

    final CartViewHolder viewHolder;

    CartCheckClickListener(ShoppingCartAdapter adapter, ShoppingCartItemInfo item, CartViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.viewHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.uncheckedIds.contains(item.productItemId)) {
            // The Integer cast selects List.remove(Object), so the id value is removed rather than
            // the element at that index.
            adapter.uncheckedIds.remove((Integer) item.productItemId);
            viewHolder.checkBox.setSelected(true);
        } else {
            adapter.uncheckedIds.add(item.productItemId);
            viewHolder.checkBox.setSelected(false);
        }

        adapter.updateSummary();
    }
}
