/*
 * Retry handler that asks the activity for businesses again at its current distance, leaving the
 * page index and the filter as they are.
 */
package net.taltario.activity.convenient;

import android.view.View;
import android.view.View.OnClickListener;

final class DaZhongErrorReloadClickListener implements OnClickListener {

		private final ConvenientDaZhongActivity activity;

		DaZhongErrorReloadClickListener(ConvenientDaZhongActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			activity.loadBusinesses(activity.distance);
		}
	}
