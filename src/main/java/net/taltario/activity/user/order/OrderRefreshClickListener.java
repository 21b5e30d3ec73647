/*
 * Title-bar refresh for the order detail screen. It reuses loadOrderDetail, which shows either the
 * loading view or the network error page.
 */
package net.taltario.activity.user.order;

import android.view.View;

/**
 * Re-fetches the order from the server so the shown payment state is current.
 */
final class OrderRefreshClickListener implements View.OnClickListener {

	final UserOrderDetailActivity activity;

	OrderRefreshClickListener(UserOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 刷新订单
		activity.loadOrderDetail(activity.orderId);
	}
}
