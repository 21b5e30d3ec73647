package net.taltario.activity.user;

import static net.taltario.activity.user.UserTestSupport.clickInDialog;
import static net.taltario.activity.user.UserTestSupport.nextStarted;
import static net.taltario.activity.user.UserTestSupport.string;
import static net.taltario.activity.user.UserTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.frame.core.MainTabActivity;
import net.taltario.user.VersionChecker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class UserVersionUpdateActivityTest extends ServerTestCase {

	@Before
	public void reset() throws Exception {
		UserTestSupport.reset();
	}

	private UserVersionUpdateActivity download(String url) {
		Intent intent = new Intent().putExtra("mDownloadUrl", url);
		return Robolectric.buildActivity(UserVersionUpdateActivity.class, intent).setup().get();
	}

	@Test
	public void theUpdateIsDownloadedWithProgressToAFileAndHandedToTheInstaller() throws Exception {
		URLConnection served = new URL(server.url() + "/files/update.apk").openConnection();
		int length = served.getContentLength();
		served.getInputStream().close();
		assertTrue(length > 0);

		UserVersionUpdateActivity activity = download(server.url() + "/files/update.apk");
		waitFor(activity::isFinishing);
		assertEquals(string(R.string.download_success), activity.percentText.getText().toString());
		assertEquals(length, (int) activity.progressView.maxProgress);
		assertEquals(length, (int) activity.progressView.currentProgress);
		assertEquals(length, activity.apkFile.length());
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(activity.apkFile), install.getData());
	}

	@Test
	public void aFailedDownloadIsReportedAndNotInstalled() throws Exception {
		UserVersionUpdateActivity activity = download(server.url() + "/files/missing.apk");
		waitFor(activity::isFinishing);
		assertEquals(string(R.string.download_fail), toast());
		assertNull(nextStarted());
	}

	/** The start-up check (as InitApplication runs it) leaves the version the main screen prompts for. */
	private MainTabActivity mainAfterCheck(boolean forced) throws Exception {
		server.seed.getAsJsonObject("appVersion").addProperty("isForceUpdate", forced);
		VersionChecker checker = VersionChecker.getInstance(RuntimeEnvironment.getApplication());
		checker.checkUpdate(null);
		waitFor(() -> checker.latestVersion != null);
		return Robolectric.buildActivity(MainTabActivity.class).setup().get();
	}

	private String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	@Test
	public void theMainScreenForcesAnUpdateWhoseOtherButtonLeavesTheApp() throws Exception {
		MainTabActivity main = mainAfterCheck(true);
		assertEquals(string(R.string.user_setting_force_update), dialogText(R.id.dialog_title));
		assertTrue(dialogText(R.id.dialog_message).contains("修复若干问题"));
		clickInDialog(R.id.dialog_negative);
		assertEquals(server.url() + "/files/update.apk", nextStarted().getStringExtra("mDownloadUrl"));
		clickInDialog(R.id.dialog_positive);
		assertTrue(main.isFinishing());
	}

	@Test
	public void theMainScreenOffersAnOptionalUpdateThatCanBeDismissed() throws Exception {
		MainTabActivity main = mainAfterCheck(false);
		assertEquals(string(R.string.user_setting_about_version), dialogText(R.id.dialog_title));
		clickInDialog(R.id.dialog_positive);
		assertTrue(!ShadowDialog.getLatestDialog().isShowing() && !main.isFinishing());
	}
}
