/*
 * Retry button on the detail screen's error view. showError attaches a new instance each time the
 * error appears, and a click runs loadOrderDetail again.
 */
package net.taltario.activity.user.order;

import android.view.View;

/**
 * Same action as OrderRefreshClickListener: reloads the order by the activity's current orderId.
 */
final class OrderRetryClickListener implements View.OnClickListener {
	final UserOrderDetailActivity activity;

	OrderRetryClickListener(UserOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 重新加载订单
		activity.loadOrderDetail(activity.orderId);
	}

}
