/*
 * Bridges handler messages for IndexFeedDetailActivity to its pull-to-refresh list, reading the
 * activity's listView field at the moment a message arrives.
 */
package net.taltario.activity.index;

import android.os.Message;

import com.cn.taltario.util.MessageListener;

/**
 * Message 1000 completes the detail list's refresh; other codes are ignored.
 */
final class FeedDetailMessageHandler implements MessageListener {
	final IndexFeedDetailActivity activity;
	FeedDetailMessageHandler(IndexFeedDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			activity.listView.onRefreshComplete();
			break;
		default:
		}
	}
}
