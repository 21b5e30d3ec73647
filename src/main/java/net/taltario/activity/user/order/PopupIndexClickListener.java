/*
 * Handles the index row of the order list's popup menu. It sends the user to the main tab screen
 * with the tab key "shopmall".
 */
package net.taltario.activity.user.order;

import android.view.View;

import net.taltario.frame.core.MainTabActivity;

/**
 * The popup's "index" row: closes the popup and goes to the mall tab of the main screen.
 */
final class PopupIndexClickListener implements View.OnClickListener {
	final UserOrderActivity activity;

	PopupIndexClickListener(UserOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dismissPopup();
		MainTabActivity.startWithTab(activity, "shopmall");
	}
}
