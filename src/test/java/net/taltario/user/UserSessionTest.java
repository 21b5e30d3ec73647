package net.taltario.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cn.taltario.util.prefs.PrefsHelper;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.user.Screens;
import net.taltario.activity.user.UserLoginActivity;
import net.taltario.activity.user.UserSettingActivity;
import net.taltario.application.InitApplication;

import org.junit.Rule;
import org.junit.Test;

public class UserSessionTest extends ServerTestCase {

	@Rule
	public final Screens screens = new Screens();

	@Test
	public void savedAccountLogsInAgainAtStart() throws Exception {
		UserSession session = UserSession.getInstance();
		session.loggedIn = false;
		UserSession.saveUserName("13800000001");
		UserSession.savePassword("secret1");
		InitApplication.getInstance().onCreate();
		waitFor(() -> session.loggedIn);
		assertEquals(1, session.getUserId());
	}

	@Test
	public void logoutEndsBothSessionsAndForgetsThePassword() throws Exception {
		UserSession session = UserSession.getInstance();
		session.loggedIn = false;
		session.login("13800000001", "secret1");
		waitFor(() -> session.loggedIn);
		UserSession.savePassword("secret1");

		UserSettingActivity settings = screens.open(UserSettingActivity.class, null);
		settings.findViewById(R.id.user_setting_exit).performClick();
		waitFor(settings::isFinishing);
		assertFalse(session.loggedIn);
		assertEquals("", PrefsHelper.getInstance(InitApplication.getInstance(), "user_info_store").getString("user_pwd", null));

		// the server has no session left either: a second logout is answered NOT_LOGIN, which opens the login page
		UserSettingActivity again = screens.open(UserSettingActivity.class, null);
		again.findViewById(R.id.user_setting_exit).performClick();
		waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		Intent next = shadowOf(again).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
