/*
 * Click handler for the 500 distance filter: it always closes the popup, and reloads only when the
 * distance changes, so picking the current distance again just closes the popup.
 */
package net.taltario.activity.convenient;

import android.view.View;
import android.view.View.OnClickListener;

final class DaZhongFilter500ClickListener implements OnClickListener {

		private final ConvenientDaZhongActivity activity;

		DaZhongFilter500ClickListener(ConvenientDaZhongActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			activity.dismissPopup();
			if (activity.distance != 500) {
				// The reset comes before loadBusinesses, so the load for the new radius uses the
				// reset page index.
				ConvenientDaZhongActivity.resetPageIndex(activity);
				activity.distance = 500;
				activity.loadBusinesses(activity.distance);
			}
		}
	}
