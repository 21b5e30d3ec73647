/*
 * Connects the list's pull gestures to ConvenientDaZhongActivity.loadBusinesses; it keeps no state
 * of its own and reads the distance at the moment of the gesture.
 */
package net.taltario.activity.convenient;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class DaZhongRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		private final ConvenientDaZhongActivity activity;

		DaZhongRefreshListener(ConvenientDaZhongActivity activity) {
			super();
			this.activity = activity;
		}

		/**
		 * Left empty; only onPullUpToRefresh loads, using the currently selected distance.
		 */
		@Override
		public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			//do nothng
		}

		@Override
		public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The page index is left alone here, unlike in the filter listeners, which reset it
			// before loading.
			activity.loadBusinesses(activity.distance);
		}
	}
