/*
 * Dialog button handler for UserOrderConfirmActivity; it closes the dialog first and then starts
 * the address editor through the activity's static startAddAddress.
 */
package net.taltario.activity.user.order;

import android.content.DialogInterface;

/**
 * The "add an address" dialog's action: closes the dialog and opens the address editor.
 */
final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
	final UserOrderConfirmActivity activity;

	ConfirmDialogClickListener(UserOrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		UserOrderConfirmActivity.startAddAddress(activity);
	}
}
