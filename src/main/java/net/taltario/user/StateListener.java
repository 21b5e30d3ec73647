package net.taltario.user;

import net.taltario.protocol.BaseResponse;

/**
 * onRequestError may receive null after a logout transport failure.
 */
public abstract interface StateListener {
    public abstract void onRequestError(BaseResponse res);

    public abstract void onLoginError(String err);

    public abstract void onLoggedIn();

    public abstract void onLoggedOut();
}
