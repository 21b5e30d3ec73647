/*
 * Update button handler for the optional-update dialog. It opens UserVersionUpdateActivity with
 * the stored link when external storage is mounted, and otherwise shows a toast saying the SD card
 * is missing.
 */
package net.taltario.frame.core;

import android.content.DialogInterface;

import com.cn.taltario.util.AppInfo;
import com.cn.taltario.view.ToastUtil;

import net.taltario.R;
import net.taltario.activity.user.UserVersionUpdateActivity;

final class VersionUpdateClickListener implements DialogInterface.OnClickListener {
	final MainTabActivity activity;
	final String appLink;
	
	VersionUpdateClickListener(MainTabActivity activity, String appLink) {
		this.activity = activity;
		this.appLink = appLink;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Storage is checked first, and appLink is passed through unchanged when it is mounted.
		if (AppInfo.isSdCardMounted()) {
			UserVersionUpdateActivity.start(activity.activity, appLink);
		} else {
			ToastUtil.showDefault(activity.activity, activity.getString(R.string.common_sdcard_not_exist));
		}
	}
}
