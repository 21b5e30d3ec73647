package net.taltario.activity.user;

import android.content.DialogInterface;

final class UserAddressDeleteDialogListener  implements DialogInterface.OnClickListener{

	public UserAddressDeleteDialogListener(UserAddressActivity activity, int position) {
		
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		this.activity.dismissConfirmDialog();
		UserAddressActivity.deleteAddress(this.activity, this.position);
		
	}
	
	private final UserAddressActivity activity;
	private final int position;

}
