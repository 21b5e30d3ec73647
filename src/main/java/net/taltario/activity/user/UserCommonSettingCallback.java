/*
 * Holds a reference to the common settings activity and implements ViewMarker, with no methods of
 * its own.
 */
package net.taltario.activity.user;

import com.cn.taltario.view.ViewMarker;

final class UserCommonSettingCallback  implements ViewMarker{

	public UserCommonSettingCallback(UserCommonSettingActivity activity) {
		
		this.activity = activity;
	}
	
	private final UserCommonSettingActivity activity;

}
