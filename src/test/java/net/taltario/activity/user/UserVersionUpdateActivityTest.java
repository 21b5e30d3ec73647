/*
 * Tests the update download screen and the update prompt the main tab shows after the version
 * check. Downloads run against the server's /files paths. A file that is there must finish with a
 * full progress bar and an install intent. A missing one must end with a failure toast and no
 * intent. The prompt tests set the forced flag on the server's appVersion, run VersionChecker and
 * wait for its latestVersion before opening MainTabActivity, because the dialog is built from that
 * cached result.
 */
package net.taltario.activity.user;

import static net.taltario.activity.user.UserTestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.frame.core.MainTabActivity;
import net.taltario.user.VersionChecker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class UserVersionUpdateActivityTest extends ServerTestCase {

	private UserVersionUpdateActivity download(String url) {
		// The screen takes its URL from the mDownloadUrl extra, the same key later checked on the
		// intent the main screen's update button starts.
		Intent intent = new Intent().putExtra("mDownloadUrl", url);
		return open(UserVersionUpdateActivity.class, intent);
	}

	@Test
	public void theUpdateIsDownloadedWithProgressToAFileAndHandedToTheInstaller() throws Exception {
		UserVersionUpdateActivity activity = download(server.url() + "/files/update.apk");
		// The activity finishes itself when the download ends, whether it worked or failed, so
		// this wait marks the end of the transfer.
		waitFor(activity::isFinishing);
		assertEquals(string(R.string.download_success), activity.percentText.getText().toString());
		int length = (int) activity.apkFile.length();
		assertTrue(length > 0);
		// Both the maximum and the current progress must equal the saved file's length, so the bar
		// counts bytes and ends full.
		assertEquals(length, (int) activity.progressView.maxProgress);
		assertEquals(length, (int) activity.progressView.currentProgress);
		// The installer must be a VIEW intent with the package-archive MIME type on a file Uri of
		// the saved APK.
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
		// The null from nextStarted shows that no install was started after the failure.
		assertNull(nextStarted());
	}

	/** The start-up check (as InitApplication runs it) leaves the version the main screen prompts for. */
	private MainTabActivity mainAfterCheck(boolean forced) throws Exception {
		// Setting the flag on the server's version record decides whether the next check answers
		// with a forced update or an optional one.
		server.seed.getAsJsonObject("appVersion").addProperty("isForceUpdate", forced);
		VersionChecker checker = VersionChecker.getInstance(RuntimeEnvironment.getApplication());
		// The check is given no callback, so the test polls latestVersion instead.
		checker.checkUpdate(null);
		// the app's own start-up check may answer first, from the last test's server
		waitFor(() -> checker.latestVersion != null && checker.latestVersion.isForceUpdate == forced);
		return open(MainTabActivity.class, null);
	}

	@Test
	public void theMainScreenForcesAnUpdateWhoseOtherButtonLeavesTheApp() throws Exception {
		MainTabActivity main = mainAfterCheck(true);
		assertEquals(string(R.string.user_setting_force_update), text(inDialog(R.id.dialog_title)));
		assertTrue(text(inDialog(R.id.dialog_message)).contains("修复若干问题"));
		// In the forced dialog, the negative button starts the download screen with the server's
		// update URL.
		inDialog(R.id.dialog_negative).performClick();
		assertEquals(server.url() + "/files/update.apk", nextStarted().getStringExtra("mDownloadUrl"));
		// In the forced dialog, the positive button closes the main screen.
		inDialog(R.id.dialog_positive).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void theMainScreenOffersAnOptionalUpdateThatCanBeDismissed() throws Exception {
		MainTabActivity main = mainAfterCheck(false);
		assertEquals(string(R.string.user_setting_about_version), text(inDialog(R.id.dialog_title)));
		inDialog(R.id.dialog_positive).performClick();
		// For an optional update, the positive button just hides the dialog and the main screen
		// keeps running.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing() && !main.isFinishing());
	}
}
