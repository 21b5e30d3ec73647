/*
 * Retry click listener for UserAddressActivity; like the reload listener, it calls loadAddresses.
 */
package net.taltario.activity.user;

import android.view.View;

final class UserAddressRetryListener implements View.OnClickListener{

	public UserAddressRetryListener(UserAddressActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.loadAddresses();		
	}
	
	private final UserAddressActivity activity;

}
