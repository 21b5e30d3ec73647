/*
 * Pull gesture callbacks for the shop list: pulling down starts over from page 1 and reloads,
 * while pulling up loads using the current page index.
 */
package net.taltario.activity.convenient;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class SmallShopRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private final SmallShopActivity activity;

		SmallShopRefreshListener(SmallShopActivity activity) {
			super();
			this.activity = activity;
		}
		
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// With the index at 1, the response handler clears shopList before adding the reply,
			// so the list is replaced rather than extended.
			activity.pageIndex = 1;
			activity.loadData();
		}
		
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			activity.loadData();
		}

	}
