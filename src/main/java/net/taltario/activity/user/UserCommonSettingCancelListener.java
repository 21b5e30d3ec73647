/*
 * Runs when the common settings confirm dialog is cancelled. It asks the activity to dismiss that
 * dialog, the same step the confirm path takes.
 */
package net.taltario.activity.user;

import android.content.DialogInterface;

final class UserCommonSettingCancelListener  implements DialogInterface.OnCancelListener{

	public UserCommonSettingCancelListener(UserCommonSettingActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.activity.dismissConfirmDialog();
	}
	
	private final UserCommonSettingActivity activity;

}
