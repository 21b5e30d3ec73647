/*
 * Click handler for a rush-buy row. It passes the product's id and cover, with the adapter's
 * context, to ProductSummaryActivity.launch.
 */
package net.taltario.adapter;

import android.view.View;

import net.taltario.activity.shopmall.ProductSummaryActivity;
import net.taltario.model.MallItemInfo;

final class RushBuyClickListener implements View.OnClickListener {
	final RushBuyAdapter owner;
	final MallItemInfo info;

	RushBuyClickListener(RushBuyAdapter owner, MallItemInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public final void onClick(final View view) {
  	ProductSummaryActivity.launch(owner.context, info.id, info.cover);
	}
}
