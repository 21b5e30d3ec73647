/*
 * Receives login outcomes, logout completion and request errors from UserSession.
 */
package net.taltario.user;

import net.taltario.protocol.BaseResponse;

public interface StateListener {
    void onRequestError(BaseResponse res);

    void onLoginError(String err);

    void onLoggedIn();

    void onLoggedOut();
}
