/*
 * Click listener that switches UserAddressActivity in and out of delete mode by calling
 * toggleDeleteMode on every tap.
 */
package net.taltario.activity.user;

import android.view.View;

final class UserAddressDeleteModeListener  implements View.OnClickListener{

	public UserAddressDeleteModeListener(UserAddressActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.toggleDeleteMode();
	}
	
	private final UserAddressActivity activity;

}
