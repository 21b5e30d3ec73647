/*
 * Updates the verification button of the register screen on each countdown tick. While seconds
 * remain, it shows the count; at zero, it restores the label and re-enables the button. It then
 * decrements the shared counter.
 */
package net.taltario.activity.user;

import android.os.Message;

import com.cn.taltario.util.WeakHandler;

import net.taltario.R;

final class RegisterCountdownHandler extends WeakHandler {

    final UserRegisterActivity activity;

    RegisterCountdownHandler(final UserRegisterActivity activity) {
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
