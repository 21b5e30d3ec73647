/*
 * Checks a nickname entered on the user edit screen and, if it passes, sends it as a profile
 * update through UserSession. Empty input, over-long input and a missing network each end in a
 * toast. Only valid input with a network shows the activity's loading state.
 */
package net.taltario.activity.user;

import android.text.TextUtils;

import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.view.ToastUtil;

import net.taltario.R;
import net.taltario.user.UserSession;

final class NicknameSubmitListener implements InputResultListener {

    final UserEdittingActivity activity;

    NicknameSubmitListener(UserEdittingActivity userEdittingActivity) {
        activity = userEdittingActivity;
    }

    @Override
    public final void onInputConfirmed(String input) {
        boolean canSubmit = true;
        if (TextUtils.isEmpty(input)) {
            ToastUtil.showDefault(activity.activity,
                    activity.getString(R.string.pleaser_input_nickname));
            canSubmit = false;
        } else {
            // Length counts UTF-16 chars, so 20 characters pass and 21 fail; a non-empty string of
            // spaces also passes.
            if (input.length() > 20) {
                ToastUtil.showDefault(activity.activity,
                        activity.getString(R.string.nickname_too_long));
                canSubmit = false;
            }
        }
        if (canSubmit) {
            if (NetworkUtil.isNetworkAvailable(activity.activity)) {
                UserSession.getInstance().updateUserInfo("nickname", input);
                activity.showLoading();
            } else {
                ToastUtil.showDefault(activity.activity,
                        activity.getString(R.string.common_net_error));
            }
        }
    }
}
