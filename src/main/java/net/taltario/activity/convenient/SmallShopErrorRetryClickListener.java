/*
 * Retry button handler installed by SmallShopResponseHandler on the server-error view; each click
 * runs loadData again with the current pageIndex.
 */
package net.taltario.activity.convenient;

import android.view.View;
import android.view.View.OnClickListener;

final class SmallShopErrorRetryClickListener implements OnClickListener {
		private final SmallShopActivity activity;
		
		SmallShopErrorRetryClickListener(SmallShopActivity activity) {
			super();
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			activity.loadData();
		}
	}
