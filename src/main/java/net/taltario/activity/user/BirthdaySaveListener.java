/*
 * Takes the confirmed birthday text from the editing screen and sends it as the "birthday" field
 * through the shared UserSession. The loading view is shown while that update runs.
 */
package net.taltario.activity.user;

import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.view.ToastUtil;

import net.taltario.R;
import net.taltario.user.UserSession;

final class BirthdaySaveListener implements InputResultListener {

    final UserEdittingActivity activity;

    BirthdaySaveListener(final UserEdittingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInputConfirmed(final String input) {
        // The input is passed on without any empty or length check; when offline, only the
        // network-error toast is shown and nothing is sent.
        if (NetworkUtil.isNetworkAvailable(activity.activity)) {
            UserSession.getInstance().updateUserInfo("birthday", input);
            activity.showLoading();
        } else {
            ToastUtil.showDefault(activity.activity, activity.getString(R.string.common_net_error));
        }
    }
}
