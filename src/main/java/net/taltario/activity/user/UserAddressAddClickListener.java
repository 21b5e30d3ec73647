/*
 * Opens the address editor with no address, from the address list screen, the same way
 * UserAddressAddButtonListener does.
 */
package net.taltario.activity.user;

import android.view.View;

final class UserAddressAddClickListener  implements View.OnClickListener{

	public UserAddressAddClickListener(UserAddressActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserAddressAddEditActivity.start(this.activity.getApplicationContext(), null);
	}
	
	
	private final UserAddressActivity activity;


}
