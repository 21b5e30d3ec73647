/*
 * Selects the user's "own" filter. The popup always closes; a logged-out user is sent to login
 * with mark unchanged, and an already active "own" mark causes no reload.
 */
package net.taltario.activity.index;

import android.view.View;

import net.taltario.application.InitApplication;
import net.taltario.user.UserSession;

final class FunOwnTabClickListener implements View.OnClickListener {
	final IndexFunActivity activity;
	FunOwnTabClickListener(IndexFunActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.dismissPopup();
		if (!UserSession.getInstance().loggedIn) {
			UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
		} else if (!"own".equalsIgnoreCase(activity.mark)) {
			activity.mark = "own";
			IndexFunActivity.resetPage(activity);
			activity.requestFunList();
		}
	}
}
