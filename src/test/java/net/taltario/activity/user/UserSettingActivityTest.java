/*
 * Tests the settings page and the pages it opens: common settings with the news switch and the
 * picture cache, the FAQ and version pages, the version check with its update dialog, and logout.
 * The server's appVersion seed and the external storage state decide which path the check takes.
 * waitChecked waits both for the answer and for the dialog's close. A fresh settings page is
 * opened before each test.
 */
package net.taltario.activity.user;

import static net.taltario.activity.user.UserTestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cn.taltario.util.prefs.PrefsHelper;
import com.cn.taltario.view.SwitchButton;

import java.io.File;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.VesionDescActivity;
import net.taltario.activity.browse.CommonBrowseActivity;
import net.taltario.frame.core.MainTabActivity;
import net.taltario.user.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

public class UserSettingActivityTest extends ServerTestCase {
	UserSettingActivity activity;

	@Before
	public void open() throws Exception {
		activity = open(UserSettingActivity.class, null);
	}

	private void checkVersion() {
		activity.findViewById(R.id.user_setting_version).performClick();
	}

	/** The check's result shows once the "checking" dialog has closed (300 ms later). */
	private void waitChecked() throws Exception {
		// The dialog closes when a check succeeds and stays open with actionView GONE when it
		// fails, so either state means the answer is in. Idling 400 ms then goes past the close
		// delay with room to spare.
		waitFor(() -> !activity.updateDialog.isShowing() || activity.updateDialog.actionView.getVisibility() == View.GONE);
		idle(400);
	}

	@Test
	public void commonSettingsFlipTheNewsSwitchAndClearThePictureCache() throws Exception {
		activity.findViewById(R.id.user_setting_common_setting).performClick();
		UserCommonSettingActivity common = openStarted(UserCommonSettingActivity.class);
		SwitchButton news = (SwitchButton) common.findViewById(R.id.user_setting_news_controller);
		// The switch is preset on, so the first click is known to turn it off.
		PrefsHelper prefs = PrefsHelper.getInstance(common, "user_common_setting");
		prefs.putBoolean("user_common_setting_news", true);
		news.performClick();
		assertFalse(news.isChecked());
		// Each click writes the new state to the preferences at once.
		assertFalse(prefs.getBoolean("user_common_setting_news"));
		news.performClick();
		assertTrue(prefs.getBoolean("user_common_setting_news"));

		File tmp = new File(Environment.getExternalStorageDirectory(), "tmp");
		tmp.mkdirs();
		File picture = new File(tmp, "IMG_1.jpg");
		File other = new File(tmp, "update.apk");
		// Both files must be newly created, so that their removal or survival proves what the
		// clean did.
		assertTrue(picture.createNewFile() && other.createNewFile());
		common.findViewById(R.id.user_setting_clean_cache).performClick();
		// dialog_negative is the button that confirms the clean.
		inDialog(R.id.dialog_negative).performClick();
		assertFalse(picture.exists());
		// Only the picture is removed; the apk beside it stays.
		assertTrue(other.exists());
		assertEquals(string(R.string.user_setting_clean_pic_cache_succ), toast());

		// A plain file named tmp lists nothing: the cache is still cleared and the dialog closes.
		assertTrue(other.delete() && tmp.delete() && tmp.createNewFile());
		common.findViewById(R.id.user_setting_clean_cache).performClick();
		inDialog(R.id.dialog_negative).performClick();
		assertEquals(string(R.string.user_setting_clean_pic_cache_succ), toast());
	}

	@Test
	public void faqAndVersionPagesOpen() throws Exception {
		activity.findViewById(R.id.user_setting_faq).performClick();
		Intent faq = started(CommonBrowseActivity.class);
		// The FAQ opens in the common browser at a fixed portal address.
		assertEquals("http://i.portal.example/api/home/faq/", faq.getStringExtra("htmlUrl"));

		activity.findViewById(R.id.user_setting_about_desc).performClick();
		VesionDescActivity pages = openStarted(VesionDescActivity.class);
		ViewPager pager = (ViewPager) pages.findViewById(R.id.version_imgs);
		assertEquals(3, pager.getAdapter().getCount());
		// The version page shows three pictures, with one indicator per picture.
		assertEquals(3, ((ViewGroup) pages.findViewById(R.id.version_icon_indicator)).getChildCount());
	}

	@Test
	public void aNewerVersionIsOfferedAndDownloadedUnlessTheSdCardIsMissing() throws Exception {
		checkVersion();
		assertTrue(activity.updateDialog.isShowing());
		waitChecked();
		// The offered update shows the release notes the server sent.
		assertTrue(text(inDialog(R.id.dialog_message)).contains("修复若干问题"));

		// With the card removed, accepting the update only shows a toast and starts no download.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		inDialog(R.id.dialog_negative).performClick();
		assertEquals(string(R.string.common_sdcard_not_exist), toast());
		assertNull(nextStarted());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		checkVersion();
		waitChecked();
		inDialog(R.id.dialog_negative).performClick();
		Intent download = started(UserVersionUpdateActivity.class);
		// The download page gets an apk address built from the test server's url.
		assertEquals(server.url() + "/files/update.apk", download.getStringExtra("mDownloadUrl"));
	}

	@Test
	public void theNewestVersionAndAFailedCheckAreToldApart() throws Exception {
		// With the served versionName set to 1.0, the check reports the app as the newest version.
		server.seed.getAsJsonObject("appVersion").addProperty("versionName", "1.0");
		checkVersion();
		waitChecked();
		assertEquals(string(R.string.user_setting_check_version_isnew), toast());

		// Without an appVersion seed the check fails. The dialog stays open, with its action row
		// hidden and its text set to the check-error message.
		server.seed.remove("appVersion");
		checkVersion();
		waitChecked();
		assertTrue(activity.updateDialog.isShowing());
		assertEquals(View.GONE, activity.updateDialog.actionView.getVisibility());
		assertEquals(string(R.string.user_setting_check_error), activity.updateDialog.contentText.getText().toString());
	}

	@Test
	public void logoutEndsTheSessionClearsThePasswordAndTheUserTabShowsLoggedOut() throws Exception {
		login();
		// A saved password gives the logout something to clear.
		UserSession.savePassword("secret1");
		// tab_tag user opens the main page on the user tab, whose login label shows the logged-out
		// state afterward.
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("tab_tag", "user");
		MainTabActivity main = open(MainTabActivity.class, tab);
		activity.findViewById(R.id.user_setting_exit).performClick();
		waitFor(activity::isFinishing);
		assertFalse(UserSession.getInstance().loggedIn);
		assertEquals(string(R.string.user_setting_logout_succ), toast());
		assertEquals("", PrefsHelper.getInstance(activity, "user_info_store").getString("user_pwd", ""));
		assertEquals(string(R.string.user_register_login),
				text(main.findViewById(R.id.user_login_register)));

		// The server has ended the session too: a second logout is answered NOT_LOGIN, which opens login.
		activity = open(UserSettingActivity.class, null);
		// Drains every intent started so far, so the later started check sees only the login page.
		while (nextStarted() != null) {
		}
		activity.findViewById(R.id.user_setting_exit).performClick();
		// The loading view hides once the server's answer has been handled.
		waitFor(() -> activity.findViewById(R.id.user_setting_loading).getVisibility() == View.GONE);
		started(UserLoginActivity.class);
	}
}
