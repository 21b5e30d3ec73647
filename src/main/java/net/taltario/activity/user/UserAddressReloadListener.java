/*
 * Click listener that calls loadAddresses on UserAddressActivity, fetching the address list again
 * on each tap.
 */
package net.taltario.activity.user;

import android.view.View;

final class UserAddressReloadListener  implements View.OnClickListener{

	public UserAddressReloadListener(UserAddressActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.loadAddresses();		
	}
	
	private final UserAddressActivity activity;

}
