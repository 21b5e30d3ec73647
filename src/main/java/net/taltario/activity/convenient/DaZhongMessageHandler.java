/*
 * Message listener for ConvenientDaZhongActivity that ends the list's pull-to-refresh animation
 * when message 1001 arrives and ignores every other code.
 */
package net.taltario.activity.convenient;

import android.os.Message;

import com.cn.taltario.util.MessageListener;

final class DaZhongMessageHandler implements MessageListener {

		private final ConvenientDaZhongActivity activity;

		DaZhongMessageHandler(ConvenientDaZhongActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public final void onMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				// Marks the refresh as done so the list stops showing its loading state.
				activity.listView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	}
