/*
 * Acts on the house request result only once a view is dismissed. A null result gives a server
 * error toast, a failed one shows the server's message, and an empty house list gives the empty
 * toast. Otherwise it opens UserCompleteDoorActivity with the houses.
 */
package net.taltario.activity.user.complete;

import com.cn.taltario.view.DismissCallback;
import com.cn.taltario.view.ToastUtil;

import net.taltario.R;
import net.taltario.protocol.user.complete.RequestHouseBox.RequestHouseResponse;

final class HouseListCallback implements DismissCallback {
    final UserCompleteCommunityActivity activity;
    final RequestHouseResponse response;

    HouseListCallback(UserCompleteCommunityActivity activity, RequestHouseResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void onDismissed() {
        if (response != null) {
            if (response.isSuccess()) {
                // Null and empty data both give the empty toast, so the door screen never opens
                // with no houses.
                if (response.data == null || response.data.isEmpty()) {
                    ToastUtil.showDefault(activity.activity, activity.getResources()
                            .getString(R.string.complete_community_is_empty));
                } else {
                    UserCompleteDoorActivity.start(activity.activity, response.data);
                }
            } else {
                ToastUtil.showDefault(activity.activity, response.message);
            }
        } else {
            ToastUtil.showDefault(activity.activity, activity.getResources()
                    .getString(R.string.common_server_error));
        }
    }
}
