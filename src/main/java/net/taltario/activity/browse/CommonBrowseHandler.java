/*
 * Routes messages posted to the browse activity's handler: what 1013 reloads content through
 * refreshContent, and other codes are ignored.
 */
package net.taltario.activity.browse;

import android.os.Message;

import com.cn.taltario.util.MessageListener;

/** 网页浏览的消息处理 */
final class CommonBrowseHandler implements MessageListener {
    final CommonBrowseActivity activity;

    CommonBrowseHandler(CommonBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
        case 1013: // 重新加载页面
            activity.refreshContent();
            break;
        }
    }
}
