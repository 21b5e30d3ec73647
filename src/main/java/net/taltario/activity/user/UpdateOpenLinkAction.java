/*
 * Runs after the update dialog has been dismissed when a newer version exists. It opens the
 * version's appLink through UserSettingActivity.openUpdateLink.
 */
package net.taltario.activity.user;

import com.cn.taltario.view.DismissCallback;

import net.taltario.model.VersionInfo;

final class UpdateOpenLinkAction  implements DismissCallback{

	public UpdateOpenLinkAction(UserSettingVersionCallback parent, VersionInfo info) {
		
		this.parent = parent;
		this.info = info;
	}

	@Override
	public void onDismissed() {
		UserSettingActivity.openUpdateLink(this.parent.activity, this.info.appLink);			
	}
	
	private final UserSettingVersionCallback parent;
	private final VersionInfo info;

}
