/*
 * Hosts the bottom tab bar and swaps the matching tab fragment into the content area. onCreate
 * builds one equal-width TabView per MainTabs entry, shows "index", then applies any tab named in
 * the launch intent, and may show an update dialog based on VersionChecker. Tab clicks return
 * through TabClickListener to selectTab. onNewIntent either exits or reuses the same tab handling.
 * Two Back presses within the double-click interval exit the app.
 */
package net.taltario.frame.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.cn.taltario.util.AppInfo;
import com.cn.taltario.view.ToastUtil;
import com.cn.taltario.view.TwoButtonDialog;
import com.cn.taltario.view.ViewConstants;
import com.umeng.analytics.MobclickAgent;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.user.VersionChecker;

public class MainTabActivity extends BaseActivity {
	public static final String TAG = MainTabActivity.class.getSimpleName();
	
	/**
	 * Static, so it is shared by all instances. onResume sets it true and onPause sets it false,
	 * so other classes can read it without a reference to the activity.
	 */
	public static boolean isResumed = false;
	
	private TabLayout tabLayout;
	private BaseFragment currentFragment;
	private TabFragmentFactory fragmentFactory;
	private int tabContainerId = R.id.main_activity_content_ly;
	/**
	 * Last Back press in milliseconds. Starting at 0 makes the first press show the quit toast for
	 * any realistic interval.
	 */
	private long lastBackPressTime = 0;

	/**
	 * Does nothing for a null activity. The tab key travels in the "tab_tag" extra that
	 * handleIntentTab reads.
	 */
	public static void startWithTab(Activity activity, String tabTag) {
		if (activity != null) {
			Bundle data = new Bundle();
			data.putString("tab_tag", tabTag);
			
			Intent intent = new Intent(activity, MainTabActivity.class);
			intent.putExtras(data);
			activity.startActivity(intent);
		}
	}
	
	private void handleIntentTab(Intent intent) {
		if (intent != null && intent.getExtras() != null) {
			// A missing extra gives null, which the check below skips.
			String tab = intent.getExtras().getString("tab_tag");
			
			// The tab already shown stays: replacing its fragment with itself would blank it.
			if (tab != null && !tab.equals(tabLayout.currentTab)) {
				selectTab(tab);
			}
		}
	}
	
	void selectTab(String tag) {
		// A null return means no fragment was made for the tag, so currentFragment and the tab
		// highlight stay as they were.
		BaseFragment fragment = TabLayout.switchFragment(tabContainerId, getSupportFragmentManager(), fragmentFactory, tag);
		if (fragment != null) {
			currentFragment = fragment;
			tabLayout.selectTab(tag);
		}
		
		// The analytics event is sent even when no fragment was switched.
		MobclickAgent.onEvent(getApplicationContext(), "mainTabClick", tag);
	}

	/**
	 * Package-private so the dialog listener classes can reach it. It is created in onCreate and
	 * dismissed in onDestroy.
	 */
	TwoButtonDialog updateDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		
		fragmentFactory = new TabFragmentFactory();
		
		// Both listeners are set before any tab exists, and TabLayout null-checks them before
		// calling.
		tabLayout = (TabLayout) findViewById(R.id.main_activity_tab_ly);
		tabLayout.tabSelectedListener = new TabClickListener(this);
		tabLayout.tabClickInterceptor = new TabInterceptListener(this);
		
		int tabCount = MainTabs.tabs.length;
		// Integer division: 5 tabs on a 1078-pixel screen gives 215 px each and leaves 3 px
		// unused.
		int tabWidth = AppInfo.getScreenWidth() / tabCount;
		for (int i = 0; i < tabCount; i++) {
			TabType tabType = MainTabs.tabs[i];
			
			TabView tabView = new TabView(this);
			tabView.tabTag = tabType.key;
			tabView.title = getString(tabType.titleRes);
			tabView.label.setText(tabView.title);
			tabView.iconRes = tabType.iconRes;
			tabView.icon.setImageResource(tabView.iconRes);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
	                   tabWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			// Clicks go to the TabLayout, which compares the tag with currentTab before calling
			// the listeners.
			tabView.setOnClickListener(tabLayout);
			tabLayout.addView(tabView, lp);
		}
		
		// Must run before handleIntentTab and before any click, because it sets
		// tabLayout.currentTab. handleIntentTab compares against that value, and TabLayout.onClick
		// calls equals on it.
		selectTab("index");
		
		handleIntentTab(this.getIntent());
		
		// Created even when no update is pending, so onDestroy has an instance to dismiss.
		updateDialog = new TwoButtonDialog(this);
		
		VersionChecker versionChecker = VersionChecker.getInstance(MainTabActivity.this);
		// The forced case is checked first. Its dialog cannot be closed by touching outside, and
		// its second button calls exitApp.
		if(versionChecker.latestVersion != null && versionChecker.latestVersion.isForceUpdate)//强制更新
		{
			final String appLink=
					VersionChecker.getInstance(MainTabActivity.this).latestVersion.appLink;
			

			updateDialog.setTitleText(getString(R.string.user_setting_force_update));
			updateDialog.setMessageText(
					""+VersionChecker.getInstance(MainTabActivity.this).latestVersion.description);
			updateDialog.setNegativeTextColor(getResources().getColor(R.color.global_bg_color_green_more));
			updateDialog.setNegativeText(getString(R.string.update));
			updateDialog.setCanceledOnTouchOutside(false);
			// Here the negative slot carries the Update action and the positive slot carries the
			// exit action.
			updateDialog.setNegativeListener(new ForceUpdateClickListener(this, appLink));
			updateDialog.setPositiveListener(new ForceUpdateCancelListener(this));
			updateDialog.show();
		}
		else if(VersionChecker.getInstance(MainTabActivity.this).hasUpdate())
		{
			// Reached only when no forced update is pending and hasUpdate reports a newer version.
			final String appLink=
					VersionChecker.getInstance(MainTabActivity.this).latestVersion.appLink;
			

			updateDialog.setTitleText(getString(R.string.user_setting_about_version));
			updateDialog.setMessageText(
					""+VersionChecker.getInstance(MainTabActivity.this).latestVersion.description);
			updateDialog.setNegativeTextColor(getResources().getColor(R.color.global_bg_color_green_more));
			updateDialog.setNegativeText(getString(R.string.update));
			// Unlike the forced case, touching outside closes this dialog, and the second button
			// only dismisses it.
			updateDialog.setCanceledOnTouchOutside(true);
			updateDialog.setNegativeListener(new VersionUpdateClickListener(this, appLink));
			updateDialog.setPositiveListener(new DismissDialogListener(this));
			updateDialog.show();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updateDialog != null) {
			// Dismissed so the dialog's window does not outlive the activity.
			updateDialog.dismiss();
		}
		
		// Releases the cached tab fragments. The factory is unusable after this.
		if (fragmentFactory.fragments != null) {
			fragmentFactory.fragments.clear();
		}
		fragmentFactory.fragments = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Requiring a repeat count of 0 ignores the auto-repeat events sent while Back is held
		// down.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			boolean doubleBackToExit = true;
			
			if (currentFragment != null && !BaseFragment.isCacheEnabled() ) {
			}
			
			if (doubleBackToExit) {
				long currentPressTime = System.currentTimeMillis();
				// With a 2000 ms interval, presses at 10000 and 11500 differ by 1500, so the
				// second press exits. Presses at 10000 and 12500 differ by 2500, so the toast
				// shows again.
				long differenceValue = currentPressTime - lastBackPressTime;
				// Updated on every press, so each press that does not exit starts a new window.
				lastBackPressTime = currentPressTime;
				if (differenceValue > ViewConstants.DOUBLE_CLICK_INTERVAL) {
					ToastUtil.show(this, this.getString(R.string.quit_toast_msg));
				} else {
					exitApp();
				}
				// super.onKeyDown is skipped for this press.
				return false;
			}
		}

		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		if (intent != null) {
			// setIntent is not called, so getIntent still returns the launching intent. An intent
			// with exit set to true exits instead of switching tabs.
			boolean exit = intent.getBooleanExtra("exit", false);
			if(exit){
				exitApp();
			}
			else{
				handleIntentTab(intent);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isResumed=false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResumed=true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
}
