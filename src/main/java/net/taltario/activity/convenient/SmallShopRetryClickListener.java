/*
 * Retry button handler that loadData installs on the offline error view; each click runs loadData
 * again, which checks connectivity anew.
 */
package net.taltario.activity.convenient;

import android.view.View;
import android.view.View.OnClickListener;

final class SmallShopRetryClickListener implements OnClickListener {
		/**
		 * Activity whose loadData is called again on click.
		 */
		private final SmallShopActivity activity;
		
		SmallShopRetryClickListener(SmallShopActivity activity) {
			super();
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			activity.loadData();
		}
	}
