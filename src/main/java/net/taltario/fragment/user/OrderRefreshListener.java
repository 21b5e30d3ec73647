package net.taltario.fragment.user;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Handler for the two refresh callbacks on the order list: a pull down reloads from page 1, a pull
 * up appends the next page.
 */
final class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final UserOrderFragment fragment;
	
	OrderRefreshListener(UserOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadOrders(1);
		// Set after the request is issued: true for a reload from page 1, false for the next-page
		// load.
		fragment.refreshing = true;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadOrders(fragment.currentPage + 1);
		fragment.refreshing = false;
	}
}
