package net.taltario.activity.user.order;

import android.view.View;

/**
 * Same action as PayClickListener: reloads the order by the activity's current orderId.
 */
final class PayAgainClickListener implements View.OnClickListener {
	final UserOrderDetailActivity activity;

	PayAgainClickListener(UserOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 重新加载订单
		activity.loadOrderDetail(activity.orderId);
	}

}
