/*
 * Validates the confirmed email text from the editing screen. If it passes and the network is up,
 * it is sent as the "email" field through UserSession and the loading view is shown.
 */
package net.taltario.activity.user;

import android.text.TextUtils;

import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.view.ToastUtil;

import net.taltario.R;
import net.taltario.user.UserSession;

final class EmailSaveListener implements InputResultListener {

    final UserEdittingActivity activity;

    EmailSaveListener(final UserEdittingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInputConfirmed(final String input) {
        // Checks run in order: empty, then longer than 40 characters, then network. The first one
        // that fails shows its toast and stops, so a 41-character input never reaches the network
        // check.
        if (TextUtils.isEmpty(input)) {
            ToastUtil.showDefault(activity.activity, activity.getString(R.string.plaese_input_email));
        } else if (input.length() > 40) {
            ToastUtil.showDefault(activity.activity, activity.getString(R.string.email_too_long));
        } else if (NetworkUtil.isNetworkAvailable(activity.activity)) {
            UserSession.getInstance().updateUserInfo("email", input);
            activity.showLoading();
        } else {
            ToastUtil.showDefault(activity.activity, activity.getString(R.string.common_net_error));
        }
    }
}
