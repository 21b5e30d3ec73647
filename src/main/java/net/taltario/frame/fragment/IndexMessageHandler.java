/*
 * Reacts to messages by their what code. Code 100 ends the pull-to-refresh animation on the
 * fragment's pullListView, and code 101 switches MainTabActivity to its shopmall tab, starting
 * from the fragment's activity. Every other code is ignored.
 */
package net.taltario.frame.fragment;

import android.os.Message;

import com.cn.taltario.util.MessageListener;
import net.taltario.frame.core.MainTabActivity;

final class IndexMessageHandler implements MessageListener {

    final IndexFragment fragment;

    IndexMessageHandler(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            // refresh index home dynamic data
            case 100:
                fragment.pullListView.onRefreshComplete();
                return;

            // redirect to the shopmall page
            case 101:
                MainTabActivity.startWithTab(fragment.activity, "shopmall");
                return;

            default:
                return;
        }
    }
}
