/*
 * Validates the confirmed microblog text. If it is non-empty, at most 40 characters long and the
 * network is available, it is saved under the "microblog" field through UserSession and the
 * loading view is shown.
 */
package net.taltario.activity.user;

import android.text.TextUtils;

import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.view.ToastUtil;

import net.taltario.R;
import net.taltario.user.UserSession;

final class WeiboSaveListener implements InputResultListener {

    final UserEdittingActivity activity;

    WeiboSaveListener(final UserEdittingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInputConfirmed(final String input) {
        // Checks stop at the first failure, each with its own toast; for example, empty input gets
        // the please-input toast and no network check is made.
        if (TextUtils.isEmpty(input)) {
            ToastUtil.showDefault(activity.activity, activity.getString(R.string.plaese_input_weibo));
        } else if (input.length() > 40) {
            ToastUtil.showDefault(activity.activity, activity.getString(R.string.weibo_too_long));
        } else if (NetworkUtil.isNetworkAvailable(activity.activity)) {
            UserSession.getInstance().updateUserInfo("microblog", input);
            activity.showLoading();
        } else {
            ToastUtil.showDefault(activity.activity, activity.getString(R.string.common_net_error));
        }
    }
}
