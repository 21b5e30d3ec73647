/*
 * Session state listener that UserRegisterActivity adds after a successful sign-up. Only the login
 * outcomes matter here, so request errors and logout are ignored.
 */
package net.taltario.activity.user;

import com.cn.taltario.view.ToastUtil;

import net.taltario.protocol.BaseResponse;
import net.taltario.user.StateListener;

/**
 * Login with the account just made: success opens the register success page, a failure shows why.
 */
final class RegisterLoginCallback implements StateListener {

    final UserRegisterActivity activity;

    RegisterLoginCallback(final UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggedIn() {
        activity.openSuccessPage();
    }

    @Override
    public void onLoginError(String message) {
        // The message from the session is shown as it is, and the user stays on the register
        // screen.
        ToastUtil.show(activity, message);
    }

    @Override
    public void onRequestError(BaseResponse response) {}

    @Override
    public void onLoggedOut() {}
}
