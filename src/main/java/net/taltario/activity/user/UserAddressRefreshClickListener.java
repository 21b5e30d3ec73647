package net.taltario.activity.user;

import android.view.View;

final class UserAddressRefreshClickListener  implements View.OnClickListener{

	public UserAddressRefreshClickListener(UserAddressActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.toggleDeleteMode();
	}
	
	private final UserAddressActivity activity;

}
