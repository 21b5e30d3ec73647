/*
 * Acts only on message code 1010, which ends the pull-to-refresh animation on the fragment's
 * refreshView. All other codes fall to the default and are ignored.
 */
package net.taltario.frame.fragment;

import android.os.Message;

import com.cn.taltario.util.MessageListener;

final class ShopMallMessageHandler implements MessageListener {

    final ShopMallFragment fragment;

    ShopMallMessageHandler(ShopMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            // refresh shopmall home data
            case 1010:
                fragment.refreshView.onRefreshComplete();
                return;

            default:
                return;
        }
    }
}
