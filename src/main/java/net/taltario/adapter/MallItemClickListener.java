/*
 * Opens the product summary screen for a mall item through the owning CommonProductAdapter's
 * context, passing the item's id and cover image.
 */
package net.taltario.adapter;

import android.view.View;

import net.taltario.activity.shopmall.ProductSummaryActivity;
import net.taltario.model.MallItemInfo;

final class MallItemClickListener implements View.OnClickListener {

    final CommonProductAdapter adapter;

    final MallItemInfo item;

    MallItemClickListener(CommonProductAdapter adapter, MallItemInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ProductSummaryActivity.launch(adapter.context, item.id, item.cover);
    }
}
