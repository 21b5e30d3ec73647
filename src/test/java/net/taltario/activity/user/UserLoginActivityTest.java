/*
 * Drives the login page with a known account. The login helper fills phone and password and
 * presses the login button, and the tests then read the UserSession singleton, the saved
 * preferences and the toast. Answers come back asynchronously, so each outcome is awaited before
 * it is checked.
 */
package net.taltario.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cn.taltario.util.ParamSigner;
import com.cn.taltario.util.prefs.PrefsHelper;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.application.InitApplication;
import net.taltario.user.UserSession;

import org.junit.Test;

public class UserLoginActivityTest extends ServerTestCase {

	static UserLoginActivity open() {
		return open(UserLoginActivity.class, null);
	}

	static void login(UserLoginActivity activity, String phone, String password) {
		activity.phoneInput.setText(phone);
		activity.passwordInput.setText(password);
		activity.findViewById(R.id.login).performClick();
	}

	@Test
	public void loginSavesTheAccountAndClosesThePage() throws Exception {
		UserLoginActivity activity = open();
		login(activity, "13800000001", "secret1");
		waitFor(activity::isFinishing);

		UserSession session = UserSession.getInstance();
		assertTrue(session.loggedIn);
		assertEquals("Resident One", session.getUserInfo().nickname);
		assertEquals(activity.getString(R.string.login_success), toast());
		assertEquals("13800000001", UserSession.getSavedUserName());
		// The password is kept in the user_info_store preferences under user_pwd. It must differ
		// from the typed text, yet decode back to it through ParamSigner.
		String saved = PrefsHelper.getInstance(InitApplication.getInstance(), "user_info_store").getString("user_pwd", "");
		assertFalse("secret1".equals(saved));
		assertEquals("secret1", ParamSigner.decode(saved));
	}

	@Test
	public void wrongPasswordShowsTheServerMessageAndEmptyPhoneIsRefused() throws Exception {
		UserLoginActivity activity = open();
		login(activity, "13800000001", "wrong");
		// The error toast only appears with the server's answer, so the test waits for it instead
		// of asserting at once.
		waitFor(() -> "手机号或密码错误".equals(toast()));
		assertFalse(activity.isFinishing());
		assertFalse(UserSession.getInstance().loggedIn);

		// An empty phone is refused before any request is made, so the toast can be read straight
		// away.
		login(activity, "", "secret1");
		assertEquals(activity.getString(R.string.login_register_empty), toast());
	}
}
