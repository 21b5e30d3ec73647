/*
 * Writes each value the quantity chooser reports into the adapter's buyNumbers under the item id;
 * the item's own itemNumber changes only when handleAction(1) commits it.
 */
package net.taltario.adapter;

import com.cn.taltario.view.NumChooserValueListener;

import net.taltario.model.ShoppingCartItemInfo;

final class CartNumberChangeListener implements NumChooserValueListener {

    final ShoppingCartAdapter adapter;

    final ShoppingCartItemInfo item;

    CartNumberChangeListener(ShoppingCartAdapter adapter, ShoppingCartItemInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onValueChanged(int value) {
        adapter.buyNumbers.put(item.productItemId, value);
    }
}
