package net.taltario.fragment.user;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.k;

/**
 * Handler for the two callbacks of k on the order list: a() reloads from page 1, b() appends the
 * next page.
 */
final class OrderRefreshListener implements k<ListView> {
	final UserOrderFragment fragment;
	
	OrderRefreshListener(UserOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.loadOrders(1);
		// Set after the request is issued: true for a reload from page 1, false for the next-page
		// load.
		fragment.refreshing = true;
	}

	@Override
	public void b() {
		fragment.loadOrders(fragment.currentPage + 1);
		fragment.refreshing = false;
	}
}
