/*
 * Sends clicks on the common settings screen by view id. The news switch toggles the setting and
 * the clean-cache row opens the clean-cache dialog.
 */
package net.taltario.activity.user;

import android.view.View;

import net.taltario.R;

final class UserCommonSettingClickListener  implements View.OnClickListener{

	public UserCommonSettingClickListener(UserCommonSettingActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids other than the two cases do nothing, so a new row needs its own case here.
		switch(id){
		case R.id.user_setting_news_controller:
			UserCommonSettingActivity.toggleNewsSetting(activity);
			break;
		case R.id.user_setting_clean_cache:
			UserCommonSettingActivity.showCleanCacheDialog(activity);
			break;
		}
		
	}
	
	private final UserCommonSettingActivity activity;

}
