/*
 * Connects the order list's title-bar more icon to UserOrderActivity.showPopupWindow. It holds the
 * activity so the static call knows which screen's popup to show.
 */
package net.taltario.activity.user.order;

import android.view.View;

/**
 * The title bar's more icon: shows the popup menu under it.
 */
final class OrderListMoreClickListener implements View.OnClickListener {
	final UserOrderActivity activity;

	OrderListMoreClickListener(UserOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		UserOrderActivity.showPopupWindow(activity);
	}
}
