/*
 * Runs when the user confirms deleting an address. It closes the confirm dialog and then asks
 * UserAddressActivity to delete the address id given when the listener was built.
 */
package net.taltario.activity.user;

import android.content.DialogInterface;

final class UserAddressDeleteDialogListener  implements DialogInterface.OnClickListener{

	public UserAddressDeleteDialogListener(UserAddressActivity activity, int addressId) {
		
		this.activity = activity;
		this.addressId = addressId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// The dialog is closed before the delete request starts.
		this.activity.dismissConfirmDialog();
		UserAddressActivity.deleteAddress(this.activity, this.addressId);
		
	}
	
	private final UserAddressActivity activity;
	private final int addressId;

}
