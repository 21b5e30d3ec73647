/*
 * Click handler for one product row on the order detail screen: it sends the user to that
 * product's summary page with the item's product id and cover image.
 */
package net.taltario.activity.user.order;

import android.view.View;

import net.taltario.activity.shopmall.ProductSummaryActivity;
import net.taltario.model.MallItemInfo;

/**
 * Opens the product page for one order item. itemInfo is fixed at construction, so each item row
 * needs its own listener.
 */
final class OrderDetailProductClickListener implements View.OnClickListener {
	final UserOrderDetailActivity activity;
	final MallItemInfo itemInfo;

	OrderDetailProductClickListener(UserOrderDetailActivity activity, MallItemInfo itemInfo) {
		this.activity = activity;
		this.itemInfo = itemInfo;
	}

	@Override
	public final void onClick(View v) {
		// The launching context is the detail screen's activity field, not the view that was
		// clicked.
		ProductSummaryActivity.launch(activity.activity, this.itemInfo.productId, this.itemInfo.cover);
	}
}
