package net.taltario.activity.shopmall;

import net.taltario.adapter.CartActionListener;

/**
 * Bridges adapter events to the activity: deletions go to showDeleteDialog, and totals and selection
 * count go to updateSummary.
 */
final class ShoppingCarEventListener implements CartActionListener {
    final ProductShoppingCarActivity activity;

    ShoppingCarEventListener(ProductShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemDelete(int productItemId) {
        activity.showDeleteDialog(productItemId);
    }

    @Override
    public final void onSummaryChanged(boolean isAllChecked, String totalPriceStr, int selectedCount) {
        activity.updateSummary(isAllChecked, totalPriceStr, selectedCount);
    }
}
