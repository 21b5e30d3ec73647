/*
 * Settings screen that wires five rows to one UserSettingClickListener. Logout shows the loading
 * view and sends the request with UserSession's logoutCallback; the outcome comes back through the
 * session to logoutListener, which is added in onCreate and removed in onDestroy. The version
 * check shows updateDialog while it runs, and openUpdateLink offers the newer version with a
 * download action.
 */
package net.taltario.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cn.taltario.view.CommonProcessLoadingView;
import com.cn.taltario.view.LinkTextDialog;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.TwoButtonDialog;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.protocol.user.RequestLogoutBox;
import net.taltario.user.StateListener;
import net.taltario.user.UserSession;
import net.taltario.user.VersionCheckListener;
import net.taltario.user.VersionChecker;

/**
 * 设置: common settings, FAQ, version pages, the version check and logout.
 */
public class UserSettingActivity extends BaseActivity {

	/**
	 * Covers the screen during logout; its message is set once in onCreate.
	 */
	CommonProcessLoadingView loadingView;
	/** Shows "checking"; its dismiss callback shows the check's result. */
	LinkTextDialog updateDialog;

	VersionCheckListener versionListener = new UserSettingVersionCallback(this);
	/**
	 * Kept in a field so the same instance can be removed from UserSession in onDestroy.
	 */
	private StateListener logoutListener = new UserSettingLogoutCallback(this);

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, UserSettingActivity.class);
		context.startActivity(intent);
	}

	/** The reply reaches logoutListener through UserSession.logoutCallback. */
	static void logout(UserSettingActivity activity) {
		activity.loadingView.setVisibility(View.VISIBLE);
		new RequestLogoutBox().request(UserSession.getInstance().logoutCallback);
	}

	static void showVersionChecking(UserSettingActivity activity) {
		activity.updateDialog.setContentText(activity.getString(R.string.user_setting_checking_version));
		// The action view is shown for the checking state.
		activity.updateDialog.actionView.setVisibility(View.VISIBLE);
		activity.updateDialog.show();
	}

	/** Offers the newer version; its update button downloads it. */
	static void openUpdateLink(UserSettingActivity activity, String appLink) {
		TwoButtonDialog dialog = new TwoButtonDialog(activity);
		dialog.setTitleText(activity.getString(R.string.user_setting_about_version));
		// latestVersion must already be set by a finished check before this runs.
		dialog.setMessageText(VersionChecker.getInstance(activity).latestVersion.description);
		// The negative button carries the update action and the green color, while the positive
		// button is the cancel.
		dialog.setNegativeTextColor(activity.getResources().getColor(R.color.global_bg_color_green));
		dialog.setNegativeText(activity.getString(R.string.update));
		dialog.setPositiveText(activity.getString(R.string.cancel));
		// Only the update button gets a listener here; appLink goes with it so it can start the
		// download.
		dialog.setNegativeListener(new UserSettingDownloadDialogListener(activity, appLink));
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_setting);

		TitleBarView titleBar = new TitleBarView(this);
		titleBar.backButton.setVisibility(View.VISIBLE);
		titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
		titleBar.titleText.setText(R.string.user_setting);

		View.OnClickListener clickListener = new UserSettingClickListener(this);
		findViewById(R.id.user_setting_common_setting).setOnClickListener(clickListener);
		findViewById(R.id.user_setting_faq).setOnClickListener(clickListener);
		findViewById(R.id.user_setting_about_desc).setOnClickListener(clickListener);
		findViewById(R.id.user_setting_version).setOnClickListener(clickListener);
		findViewById(R.id.user_setting_exit).setOnClickListener(clickListener);

		loadingView = (CommonProcessLoadingView) findViewById(R.id.user_setting_loading);
		loadingView.setMessage(getString(R.string.user_setting_logging_out));
		// Built once per activity and reused by showVersionChecking.
		updateDialog = new LinkTextDialog(this);
		// Registered here and removed in onDestroy, matching the activity's lifetime.
		UserSession.getInstance().addStateListener(logoutListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserSession.getInstance().removeStateListener(logoutListener);
	}
}
