/*
 * Publish button handler: a logged-out user is sent to login via the application instance, and a
 * logged-in one gets the publish screen.
 */
package net.taltario.activity.index;

import android.view.View;

import net.taltario.application.InitApplication;
import net.taltario.user.UserSession;

final class FunLoginClickListener implements View.OnClickListener {
	final IndexFunActivity activity;
	FunLoginClickListener(IndexFunActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		if (!UserSession.getInstance().loggedIn) {
			UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
		} else {
			activity.openPublish();
		}
	}
}
