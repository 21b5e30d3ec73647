package net.taltario.activity.user;

import android.view.View;

final class UserAddressEditButtonListener  implements View.OnClickListener{

	public UserAddressEditButtonListener(UserAddressActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.loadAddresses();		
	}
	
	private final UserAddressActivity activity;

}
