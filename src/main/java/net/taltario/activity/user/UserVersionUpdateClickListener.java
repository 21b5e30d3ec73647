/*
 * Cancels the running package download when the button on the update screen is clicked, through
 * UserVersionUpdateActivity.cancelDownload.
 */
package net.taltario.activity.user;

import android.view.View;

final class UserVersionUpdateClickListener implements View.OnClickListener{

	public UserVersionUpdateClickListener(UserVersionUpdateActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {        
		
		UserVersionUpdateActivity.cancelDownload(activity);
		
	}
	
	private final UserVersionUpdateActivity activity;

}
