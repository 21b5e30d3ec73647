/*
 * A click handler bound to a CommonBrowseActivity. It reads the session at click time, so a login
 * finished after the button was set up counts.
 */
package net.taltario.activity.browse;

import android.view.View;

import net.taltario.activity.user.UserCommonSubmitActivity;
import net.taltario.application.InitApplication;
import net.taltario.user.UserSession;

final class CommentClickListener implements View.OnClickListener {

    final CommonBrowseActivity activity;

    CommentClickListener(CommonBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Logged-out users are sent to login. The submit screen opens only with a session and
        // carries the current feed.
        if(!UserSession.getInstance().loggedIn) {
            // Uses the application instance as the context, not the activity.
            UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
        } else {
            UserCommonSubmitActivity.startWithInfo(this.activity, this.activity.userFunInfo);
        }
    }
}
