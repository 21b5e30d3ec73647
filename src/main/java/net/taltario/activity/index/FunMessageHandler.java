package net.taltario.activity.index;

import android.os.Message;

import com.cn.taltario.util.MessageListener;

/**
 * Message 100 completes the fun list's refresh; other codes are ignored.
 */
final class FunMessageHandler implements MessageListener {
	final IndexFunActivity activity;
	FunMessageHandler(IndexFunActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		case 100:
			activity.listView.onRefreshComplete();
			break;
		default:
		}
	}
}
