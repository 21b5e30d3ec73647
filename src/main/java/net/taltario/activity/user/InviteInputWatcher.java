/*
 * Turns the invite-register submit button on whenever the invite input holds any text and off when
 * the text is cleared, checking on each change.
 */
package net.taltario.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class InviteInputWatcher implements TextWatcher {

    final UserInviteRegisterActivity activity;

    InviteInputWatcher(final UserInviteRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text counts, even a single space, because TextUtils.isEmpty checks only
        // for null or zero length.
        if (!TextUtils.isEmpty(s)) {
            activity.enableSubmit();
        } else {
            activity.disableSubmit();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}

}
