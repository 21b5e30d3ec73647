/*
 * About screen that shows a title bar with a back button and a version line built from a string
 * resource and AppInfo's version name.
 */
package net.taltario.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cn.taltario.util.AppInfo;
import com.cn.taltario.view.TitleBarView;

import net.taltario.BaseActivity;
import net.taltario.R;

/**
 * 关于: the app's name and the running version.
 */
public class UserAboutActivity extends BaseActivity {

	public static void start(Context context) {
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK lets start be called with a non-activity context, such as the
		// application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, UserAboutActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first because the findViewById call below needs the inflated views.
		setContentView(R.layout.activity_user_about);

		TitleBarView titleBar = new TitleBarView(this);
		titleBar.backButton.setVisibility(View.VISIBLE);
		titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
		titleBar.titleText.setText(R.string.user_about);

		((TextView) findViewById(R.id.user_about_version)).setText(
				getString(R.string.user_about_version, AppInfo.getAppVersionName()));
	}
}
