/*
 * On each countdown tick of the reset-password screen, shows the remaining seconds on the
 * verification button, or at zero restores its label and enables it, and then decrements the
 * shared counter.
 */
package net.taltario.activity.user;

import android.os.Message;

import com.cn.taltario.util.WeakHandler;

import net.taltario.R;

final class ResetCountdownHandler extends WeakHandler {

    final UserResetPasswordActivity activity;

    ResetCountdownHandler(final UserResetPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (activity.countdownSeconds > 0) {
            activity.verifyButton.setText(activity.countdownSeconds + "秒后重新获取");
        } else {
            activity.verifyButton.setText(activity.getString(R.string.get_vertify_number));
            activity.verifyButton.setEnabled(true);
        }
        activity.countdownSeconds--;
    }

}
