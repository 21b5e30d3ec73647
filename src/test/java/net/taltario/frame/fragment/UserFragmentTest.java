/*
 * Opens the main screen on the user tab and checks the profile header for a visitor and for a
 * logged-in user, the header's fade on scroll, the about page, and the avatar flow. openUserTab()
 * empties the queue of started activities, so later started() checks see only intents raised by
 * the test's own clicks. The avatar tests feed results back through the shadow activity in the
 * order the screen asks for them: capture or pick, then crop, then an upload that is awaited until
 * the progress ring hides.
 */
package net.taltario.frame.fragment;

import static net.taltario.activity.user.UserTestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.user.UserAboutActivity;
import net.taltario.activity.user.UserFeedbackActivity;
import net.taltario.activity.user.UserLoginActivity;
import net.taltario.activity.user.UserNoticeActivity;
import net.taltario.frame.core.MainTabActivity;
import net.taltario.user.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserFragmentTest extends ServerTestCase {
	/**
	 * Set by openUserTab(); the helpers below look up views in it, so they work only after that
	 * call.
	 */
	MainTabActivity main;

	private void openUserTab() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("tab_tag", "user");
		main = open(MainTabActivity.class, intent);
		// Launching can start screens of its own; draining them here keeps clickStarts from
		// matching one of those.
		while (nextStarted() != null) {
		}
	}

	/**
	 * Overloads text with an int id and returns the TextView itself; text called with a View still
	 * resolves to the inherited helper that returns a string.
	 */
	private TextView text(int id) {
		return (TextView) main.findViewById(id);
	}

	/**
	 * Pairs a click with started(screen), which the tests use to check that this click opened that
	 * screen.
	 */
	private void clickStarts(int id, Class<?> screen) {
		main.findViewById(id).performClick();
		started(screen);
	}

	@Test
	public void loggedOutShowsTheLoginPromptAndGatedRowsOpenLoginThenLoginShowsTheUser() throws Exception {
		openUserTab();
		assertEquals(string(R.string.user_register_login), text(R.id.user_login_register).getText().toString());
		assertEquals(View.GONE, text(R.id.user_login_register_info).getVisibility());
		// A visitor cannot edit the profile. Feedback opens directly without login, unlike notices
		// and the avatar.
		assertFalse(main.findViewById(R.id.user_edit).isEnabled());
		clickStarts(R.id.user_my_notice, UserLoginActivity.class);
		clickStarts(R.id.user_head_img, UserLoginActivity.class);
		clickStarts(R.id.user_my_feedback, UserFeedbackActivity.class);

		login();
		// The tab that is already open changes in place after login; the name, the community
		// address and the edit button update without reopening it.
		assertEquals("Resident One", text(R.id.user_login_register).getText().toString());
		assertEquals("Green Garden, Building 1, Unit 1, Room 101", text(R.id.user_login_register_info).getText().toString());
		assertTrue(main.findViewById(R.id.user_edit).isEnabled());
		clickStarts(R.id.user_my_notice, UserNoticeActivity.class);
	}

	@Test
	public void aShortScrollFadesTheHeaderAndScrollingBackShowsIt() throws Exception {
		login();
		openUserTab();
		View content = main.findViewById(R.id.user_content);
		// A 40 px scroll is a short one: each header row must be only partly faded, with alpha
		// strictly between 0 and 1.
		content.scrollTo(0, 40);
		for (int id : new int[] { R.id.user_login_register_info, R.id.user_edit, R.id.user_setting }) {
			float alpha = main.findViewById(id).getAlpha();
			assertTrue(id + ": " + alpha, alpha > 0 && alpha < 1);
		}
		content.scrollTo(0, 0);
		assertEquals(1f, main.findViewById(R.id.user_edit).getAlpha(), 0);
	}

	@Test
	public void aboutPageShowsTheRunningVersion() throws Exception {
		openUserTab();
		clickStarts(R.id.user_my_community, UserAboutActivity.class);
		// The click only records the start, so the about screen is opened as its own instance; its
		// version line is formatted with "1.0".
		Activity about = open(UserAboutActivity.class, null);
		assertEquals(string(R.string.user_about_version, "1.0"),
				text(about.findViewById(R.id.user_about_version)));
	}

	@Test
	public void aGeneralUserIsAskedToVerifyTheCommunity() throws Exception {
		// The password is stored through ParamSigner.encrypt for this new account, which has no
		// community.
		server.accounts.create("13900000009", com.cn.taltario.util.ParamSigner.encrypt("pw9"));
		login("13900000009", "pw9");
		openUserTab();
		// Such a user sees a prompt to verify the community instead of an address, and tapping it
		// starts the city step of completion.
		assertEquals(string(R.string.user_please_vertify_community), text(R.id.user_login_register_info).getText().toString());
		clickStarts(R.id.user_login_register_info, net.taltario.activity.user.complete.UserCompleteCityActivity.class);
	}

	@Test
	public void cameraPictureIsCroppedUploadedShownAndKeptInTheSession() throws Exception {
		login();
		openUserTab();
		main.findViewById(R.id.user_head_img).performClick();
		inDialog(R.id.user_avatar_choose_camera).performClick();
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		Uri photo = camera.getParcelableExtra("output");
		// A cancelled camera leaves nothing to crop.
		shadowOf(main).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		// An empty file is created at the camera's output path before the OK result, so the screen
		// finds a photo to send to crop.
		new FileOutputStream(photo.getPath()).close();
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);

		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(photo.getPath(), crop.getData().getPath());
		// The crop result carries a 20×20 bitmap in its "data" extra, which the screen then
		// uploads.
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, cropped);
		// The progress ring shows right after the crop and hides when the upload completes, which
		// is what waitFor polls.
		assertEquals(View.VISIBLE, main.findViewById(R.id.user_head_cycle_img).getVisibility());

		waitFor(() -> main.findViewById(R.id.user_head_cycle_img).getVisibility() == View.GONE);
		String icon = UserSession.getInstance().getUserInfo().icon;
		// The new icon URL must point into the server's avatar files and be saved both in the
		// session and on the account record.
		assertTrue(icon, icon.startsWith(server.url() + "/files/avatar/"));
		assertEquals(icon, server.accounts.byPhone("13800000001").info.get("icon").getAsString());
		assertTrue(main.findViewById(R.id.user_head_img).isEnabled());
	}

	@Test
	public void galleryPictureGoesToCropAndAnUnreadablePickIsRefused() throws Exception {
		login();
		openUserTab();
		main.findViewById(R.id.user_head_img).performClick();
		inDialog(R.id.user_avatar_choose_photo).performClick();
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("android.intent.action.GET_CONTENT", pick.getAction());
		File picture = File.createTempFile("pick", ".jpg");
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		// A file Uri picked from the gallery is passed to crop with the same path.
		assertEquals(picture.getPath(), crop.getData().getPath());
		// A crop that returns no picture uploads nothing and leaves the avatar usable.
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
		assertEquals(View.GONE, main.findViewById(R.id.user_head_cycle_img).getVisibility());
		assertTrue(main.findViewById(R.id.user_head_img).isEnabled());

		// A pick result with no data Uri cannot be read, so the screen shows an error toast and
		// starts no crop.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent());
		assertEquals(string(R.string.user_setting_choose_avatar_error), toast());
		assertNull(shadowOf(main).getNextStartedActivityForResult());
	}
}
