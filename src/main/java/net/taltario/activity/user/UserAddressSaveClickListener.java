/*
 * Handles the save button on the address editor. It builds an AddressInfo from the form and saves
 * it only when one could be built.
 */
package net.taltario.activity.user;

import android.view.View;

import net.taltario.model.AddressInfo;

final class UserAddressSaveClickListener implements View.OnClickListener{

	public UserAddressSaveClickListener(UserAddressAddEditActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AddressInfo address = UserAddressAddEditActivity.buildAddressInfo(activity);
		// A null result from buildAddressInfo means no request is sent.
		if (address != null){
			UserAddressAddEditActivity.saveAddress(activity, address);
		}
	}

	private final UserAddressAddEditActivity activity;

}
