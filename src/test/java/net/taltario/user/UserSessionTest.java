package net.taltario.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cn.taltario.util.prefs.PrefsHelper;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.user.UserLoginActivity;
import net.taltario.activity.user.UserSettingActivity;
import net.taltario.application.InitApplication;

import org.junit.Test;

public class UserSessionTest extends ServerTestCase {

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
		UserSession session = login();
		UserSession.savePassword("secret1");

		UserSettingActivity settings = open(UserSettingActivity.class, null);
		settings.findViewById(R.id.user_setting_exit).performClick();
		waitFor(settings::isFinishing);
		assertFalse(session.loggedIn);
		assertEquals("", PrefsHelper.getInstance(InitApplication.getInstance(), "user_info_store").getString("user_pwd", null));

		// the server has no session left either: a second logout is answered NOT_LOGIN, which opens the login page
		UserSettingActivity again = open(UserSettingActivity.class, null);
		again.findViewById(R.id.user_setting_exit).performClick();
		awaitStarted(UserLoginActivity.class);
	}
}
