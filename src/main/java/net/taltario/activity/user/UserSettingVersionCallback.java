/*
 * Receives version-check events for the settings screen. The start event shows a checking state.
 * The later events act only while the activity's update dialog is showing, and each one hands the
 * dialog a DismissCallback that runs after it closes. The action objects reach the activity
 * through this class's package-visible activity field.
 */
package net.taltario.activity.user;

import net.taltario.model.VersionInfo;
import net.taltario.protocol.user.RequestVersionUpdateBox.RequestVersionUpdateResponse;
import net.taltario.user.VersionCheckListener;
import net.taltario.user.VersionChecker;

final class UserSettingVersionCallback implements VersionCheckListener{
	
	public UserSettingVersionCallback(UserSettingActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onCheckStart() {
		UserSettingActivity.showVersionChecking(this.activity);
		
	}

	@Override
	public void onUpdateAvailable(VersionInfo version) {
		// If the user already closed the dialog, the result is dropped.
		if (this.activity.updateDialog.isShowing()){
			
			// The choice of action follows the checker's own hasUpdate state, not just this
			// callback: true opens the link, false reports that the app is current.
			if (VersionChecker.getInstance(this.activity.activity).hasUpdate()){
				this.activity.updateDialog.showWithCallback(new UpdateOpenLinkAction(this, version));
			}else{
				this.activity.updateDialog.showWithCallback(new UpdateAlreadyLatestAction(this));
			}			
		}
		
	}

	@Override
	public void onCheckResult(RequestVersionUpdateResponse response) {
		if (this.activity.updateDialog.isShowing()){
			
			// A null response means the check failed, so the error action reshows the dialog.
			if (response == null){
				this.activity.updateDialog.showWithCallback(new UpdateCheckErrorAction(this));
			
			}else{
				this.activity.updateDialog.showWithCallback(new UpdateMessageAction(this, response));
			}			
		}
		
	}
	final UserSettingActivity activity;


}
