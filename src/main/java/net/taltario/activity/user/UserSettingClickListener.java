/*
 * Sends clicks on the main settings screen by view id. It opens common settings, a FAQ page in the
 * in-app browser, the version description, a version check or logout.
 */
package net.taltario.activity.user;

import android.view.View;

import net.taltario.R;
import net.taltario.activity.VesionDescActivity;
import net.taltario.activity.browse.CommonBrowseActivity;
import net.taltario.user.VersionChecker;

final class UserSettingClickListener  implements View.OnClickListener{

	public UserSettingClickListener(UserSettingActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.user_setting_common_setting:
			UserCommonSettingActivity.start(this.activity);
			break;
		case R.id.user_setting_faq:
			// The FAQ address is fixed here. The page title comes from a string resource.
			CommonBrowseActivity.startWithUrl(
					activity,
					"http://i.portal.example/api/home/faq/", 
					this.activity.getString(R.string.user_setting_about_faq));			
			break;
		case R.id.user_setting_about_desc:
			VesionDescActivity.launch(this.activity);
			break;
		case R.id.user_setting_version:
			// The result of the check comes back through the activity's versionListener, not
			// through this listener.
			VersionChecker.getInstance(activity).checkUpdate(this.activity.versionListener);
			break;
		case R.id.user_setting_exit:
			// Logout is asynchronous, and its result arrives through UserSettingLogoutCallback.
			UserSettingActivity.logout(this.activity);
			break;
		}
		
	}
	
	private final UserSettingActivity activity;

}
