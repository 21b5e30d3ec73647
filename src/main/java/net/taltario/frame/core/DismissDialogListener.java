/*
 * Dialog button handler that dismisses the activity's updateDialog, whichever dialog delivered the
 * click. It is the second button of the optional-update prompt.
 */
package net.taltario.frame.core;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final MainTabActivity activity;
	
	DismissDialogListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.updateDialog.dismiss();
	}
}
