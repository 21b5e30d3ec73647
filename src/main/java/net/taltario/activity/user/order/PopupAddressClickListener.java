/*
 * Handles the address row of the order list's popup menu. It checks the user session before
 * opening the address list.
 */
package net.taltario.activity.user.order;

import android.view.View;

import net.taltario.activity.user.UserAddressActivity;
import net.taltario.application.InitApplication;
import net.taltario.user.UserSession;

/**
 * The popup's "address" row: closes the popup and opens the address list, or the login page when
 * logged out.
 */
final class PopupAddressClickListener implements View.OnClickListener {
	final UserOrderActivity activity;

	PopupAddressClickListener(UserOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The popup is closed before either branch, so it never stays open over the next screen.
		activity.dismissPopup();
		if (!UserSession.getInstance().loggedIn) {
			UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
			return;
		}
		// Both navigations start from the application context rather than from the order activity.
		UserAddressActivity.start(InitApplication.getInstance(), false);
	}
}
