/*
 * Reacts to messages for the notice screen: code 1000 marks the pull-to-refresh on its list as
 * complete, and every other code is ignored.
 */
package net.taltario.activity.user;

import android.os.Message;

import com.cn.taltario.util.MessageListener;

final class NoticeMessageHandler implements MessageListener {

    final UserNoticeActivity activity;

    NoticeMessageHandler(final UserNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(final Message msg) {
        switch (msg.what) {
            case 1000: {
                activity.listView.onRefreshComplete();
                break;
            }
            default:
        }
    }

}
