/*
 * Adapts the user session's StateListener events to UserFragment, rebinding its views to the
 * logged-in or the logged-out user.
 */
package net.taltario.frame.fragment;

import net.taltario.protocol.BaseResponse;
import net.taltario.user.StateListener;

/**
 * Only login and logout rebind the fragment. Login errors and request errors are ignored here.
 */
final class UserStateCallback implements StateListener {

    final UserFragment fragment;

    UserStateCallback(UserFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Left empty, so after a failed login the fragment keeps showing what it showed before.
     */
    @Override
    public final void onLoginError(String errMsg) {
    }

    @Override
    public final void onRequestError(BaseResponse response) {
    }

    @Override
    public final void onLoggedIn() {
        fragment.bindLoggedInUser();
    }

    @Override
    public final void onLoggedOut() {
        fragment.bindLoggedOutUser();
    }
}
