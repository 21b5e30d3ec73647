/*
 * Handles the download button of the update prompt. It closes the dialog and then opens the
 * download screen for the given link only when the SD card is mounted, otherwise it shows a toast.
 */
package net.taltario.activity.user;

import android.content.DialogInterface;

import com.cn.taltario.util.AppInfo;
import com.cn.taltario.view.ToastUtil;

import net.taltario.R;

final class UserSettingDownloadDialogListener  implements DialogInterface.OnClickListener{

	public UserSettingDownloadDialogListener(UserSettingActivity activity, String appLink) {
		
		this.activity = activity;
		this.appLink = appLink;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The check comes first because the download screen writes the package to external
		// storage.
		if (AppInfo.isSdCardMounted()){
			
			UserVersionUpdateActivity.start(this.activity.activity, appLink);
		}else{
			ToastUtil.showDefault(this.activity.activity, this.activity.getString(R.string.common_sdcard_not_exist));
		}		
	}
	
	private final UserSettingActivity activity;
	private final String appLink;

}
