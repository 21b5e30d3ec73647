/*
 * Click listener built for one MallItemInfo; the item is fixed when the listener is constructed.
 */
package net.taltario.activity.user.order;

import android.view.View;

import net.taltario.activity.shopmall.ProductSummaryActivity;
import net.taltario.model.MallItemInfo;

/**
 * Opens the product page for one item of the order being confirmed.
 */
final class OrderConfirmProductClickListener implements View.OnClickListener {
	final UserOrderConfirmActivity activity;
	final MallItemInfo itemInfo;

	OrderConfirmProductClickListener(UserOrderConfirmActivity activity, MallItemInfo itemInfo) {
		this.activity = activity;
		this.itemInfo = itemInfo;
	}

	@Override
	public final void onClick(View v) {
		// Passes productId and cover to ProductSummaryActivity.launch, using the activity's
		// activity field as the context.
		ProductSummaryActivity.launch(activity.activity, this.itemInfo.productId, this.itemInfo.cover);
	}
}
