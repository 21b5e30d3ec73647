/*
 * Keeps the feedback send button in step with the input: every text change disables sending when
 * the text is empty and enables it otherwise.
 */
package net.taltario.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class FeedbackTextWatcher implements TextWatcher {

    final UserFeedbackActivity activity;

    FeedbackTextWatcher(final UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke, so deleting the last character disables sending at once.
        if (TextUtils.isEmpty(s)) {
            activity.disableSend();
        } else {
            activity.enableSend();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}

}
