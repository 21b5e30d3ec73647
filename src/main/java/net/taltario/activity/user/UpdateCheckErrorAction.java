/*
 * Runs after the update dialog has been dismissed when the version check failed. It reopens the
 * same dialog with its action view hidden and an error text.
 */
package net.taltario.activity.user;

import android.view.View;

import com.cn.taltario.view.DismissCallback;

import net.taltario.R;

final class UpdateCheckErrorAction  implements DismissCallback{

	public UpdateCheckErrorAction(UserSettingVersionCallback parent) {
		
		this.parent = parent;

	}
	
	@Override
	public void onDismissed() {
		// With the action view gone, the reshown dialog only shows the error text.
		this.parent.activity.updateDialog.actionView.setVisibility(View.GONE);
		this.parent.activity.updateDialog.setContentText(this.parent.activity.getString(R.string.user_setting_check_error));
		this.parent.activity.updateDialog.show();
	}
	
	private final UserSettingVersionCallback parent;

}
