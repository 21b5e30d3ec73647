/*
 * Runs once the update dialog has been dismissed with no newer version available, and tells the
 * user with a toast that the app is already current.
 */
package net.taltario.activity.user;

import com.cn.taltario.view.DismissCallback;
import com.cn.taltario.view.ToastUtil;

import net.taltario.R;

final class UpdateAlreadyLatestAction  implements DismissCallback{

	public UpdateAlreadyLatestAction(UserSettingVersionCallback parent) {
		
		this.parent = parent;
	}

	@Override
	public void onDismissed() {
		ToastUtil.showDefault(this.parent.activity.activity,
				this.parent.activity.getString(R.string.user_setting_check_version_isnew));
		
	}
	
	private final UserSettingVersionCallback parent;

}
