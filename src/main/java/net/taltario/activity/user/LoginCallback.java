/*
 * Listens to login state for UserLoginActivity. A successful login and a login error both dismiss
 * the loading view first, then report the outcome to onLoginResult; the error message is passed
 * only on failure.
 */
package net.taltario.activity.user;

import net.taltario.protocol.BaseResponse;
import net.taltario.user.StateListener;

final class LoginCallback implements StateListener {

    final UserLoginActivity activity;

    LoginCallback(final UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggedIn() {
        activity.dismissLoading();
        activity.onLoginResult(true, null);
    }

    @Override
    public void onRequestError(BaseResponse response) {

    }

    @Override
    public void onLoggedOut() {}

    @Override
    public void onLoginError(String message) {
        activity.dismissLoading();
        activity.onLoginResult(false, message);
    }
}
