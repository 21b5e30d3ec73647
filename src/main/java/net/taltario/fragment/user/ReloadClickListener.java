/*
 * Click handler that reloads the page the fragment is already on by calling loadOrders with
 * currentPage, not page 1.
 */
package net.taltario.fragment.user;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final UserOrderFragment fragment;
	
	ReloadClickListener(UserOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadOrders(fragment.currentPage);
	}
}
