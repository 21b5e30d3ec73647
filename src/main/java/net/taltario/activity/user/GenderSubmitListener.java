/*
 * Turns the gender picked on the user edit screen into a profile update. With a network it maps
 * the choice to a numeric code, sends it through the shared UserSession and shows the activity's
 * loading state; offline it only shows a toast.
 */
package net.taltario.activity.user;

import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.view.ToastUtil;

import net.taltario.R;
import net.taltario.user.UserSession;

final class GenderSubmitListener implements InputResultListener {

    final UserEdittingActivity activity;

    GenderSubmitListener(UserEdittingActivity userEdittingActivity) {
        activity = userEdittingActivity;
    }

    @Override
    public final void onInputConfirmed(String input) {
        if (NetworkUtil.isNetworkAvailable(activity.activity)) {
            // 1 = male, 2 = anything else
            int gender = 2;
            // Only an exact match with the localized male label gives 1; every other input stays
            // 2.
            if (input.equals(activity.getString(R.string.user_sex_man))) {
                gender = 1;
            }
            UserSession.getInstance().updateUserInfo("gender", String.valueOf(gender));
            activity.showLoading();
        } else {
            ToastUtil.showDefault(activity.activity,
                    activity.getString(R.string.common_net_error));
        }
    }
}
