package net.taltario.activity.convenient;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.k;

final class DaZhongRefreshListener implements k<ListView> {

		private final ConvenientDaZhongActivity activity;

		DaZhongRefreshListener(ConvenientDaZhongActivity activity) {
			super();
			this.activity = activity;
		}

		/**
		 * Left empty; only b() loads, using the currently selected distance.
		 */
		@Override
		public final void a() {
			//do nothng
		}

		@Override
		public final void b() {
			activity.loadBusinesses(activity.distance);
		}
	}
