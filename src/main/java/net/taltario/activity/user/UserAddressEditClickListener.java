package net.taltario.activity.user;

import android.view.View;

final class UserAddressEditClickListener implements View.OnClickListener{

	public UserAddressEditClickListener(UserAddressActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.loadAddresses();		
	}
	
	private final UserAddressActivity activity;

}
