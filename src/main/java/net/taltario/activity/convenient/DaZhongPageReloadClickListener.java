/*
 * Click handler that calls loadBusinesses with the activity's current distance, without touching
 * the page index or the filter.
 */
package net.taltario.activity.convenient;

import android.view.View;
import android.view.View.OnClickListener;

final class DaZhongPageReloadClickListener implements OnClickListener {

		private final ConvenientDaZhongActivity activity;

		DaZhongPageReloadClickListener(ConvenientDaZhongActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			activity.loadBusinesses(activity.distance);
		}
	}
