/*
 * Click listener that relays a tap on the filter icon to the ConvenientDaZhongActivity it holds.
 */
package net.taltario.activity.convenient;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the distance popup; the loads happen in its filter listeners.
 */
final class DaZhongFilterIconClickListener implements OnClickListener {

		private final ConvenientDaZhongActivity activity;

		DaZhongFilterIconClickListener(ConvenientDaZhongActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			// The static helper takes the activity as an argument, so this listener keeps its own
			// reference to it.
			ConvenientDaZhongActivity.showDistancePopup(activity);
		}
	}
