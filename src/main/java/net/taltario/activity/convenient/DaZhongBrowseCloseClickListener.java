/*
 * Click handler that ends the DaZhongBrowseActivity given to its constructor by calling finish on
 * it.
 */
package net.taltario.activity.convenient;

import android.view.View;
import android.view.View.OnClickListener;

final class DaZhongBrowseCloseClickListener implements
	OnClickListener {

		/**
		 * Activity closed on every click.
		 */
		private final DaZhongBrowseActivity browseActivity;

		DaZhongBrowseCloseClickListener(DaZhongBrowseActivity browseActivity) {
			super();
			this.browseActivity = browseActivity;
		}

		@Override
		public final void onClick(View v) {
			browseActivity.finish();			
		}
	}
