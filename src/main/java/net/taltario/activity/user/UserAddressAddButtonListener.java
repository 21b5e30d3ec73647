/*
 * Opens the address editor in add mode from the address list screen. Passing null instead of an
 * address means no existing address is given.
 */
package net.taltario.activity.user;

import android.view.View;

final class UserAddressAddButtonListener implements View.OnClickListener{

	public UserAddressAddButtonListener(UserAddressActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Starting from the application context means the new screen is not launched from the
		// activity itself.
		UserAddressAddEditActivity.start(this.activity.getApplicationContext(), null);
	}
	
	private final UserAddressActivity activity;

}
