/*
 * Message listener behind the activity's WeakHandler that stops the shop list's pull-to-refresh
 * indicator for message 1011 and ignores every other code.
 */
package net.taltario.activity.convenient;

import android.os.Message;

import com.cn.taltario.util.MessageListener;

final class SmallShopMessageHandler implements MessageListener {
		/**
		 * Activity whose list is told the refresh has finished.
		 */
		private final SmallShopActivity activity;

		SmallShopMessageHandler(SmallShopActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onMessage(Message msg) {
			switch (msg.what) {
			// sent by loadData() when the network is unavailable
			case 1011:
				activity.listView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	}
