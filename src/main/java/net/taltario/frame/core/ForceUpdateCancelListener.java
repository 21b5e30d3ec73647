/*
 * Button handler for the forced-update prompt. Instead of dismissing the dialog, it calls the
 * activity's exitApp.
 */
package net.taltario.frame.core;

import android.content.DialogInterface;

final class ForceUpdateCancelListener implements DialogInterface.OnClickListener {
	final MainTabActivity activity;
	
	ForceUpdateCancelListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exitApp();
	}
}
