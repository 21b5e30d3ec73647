/*
 * Covers password reset. A verified phone leads to the new-password page and then the success
 * page, after which only the new password logs in. An unknown phone or a wrong code leaves the
 * page open with the server's message. The test borrows receiveSms from the registration test to
 * deliver the code, and loginResult logs in directly through UserSession to compare the two
 * passwords.
 */
package net.taltario.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.fragment.user.FindPassSuccessFragment;
import net.taltario.protocol.BaseResponse;
import net.taltario.user.StateListener;
import net.taltario.user.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class UserResetPasswordActivityTest extends ServerTestCase {

	/** Logs in through UserSession; the server's message on failure, null on success. */
	static String loginResult(String phone, String password) throws Exception {
		// A one-element array, because the anonymous listener can capture only effectively final
		// locals.
		final String[] result = new String[1];
		StateListener listener = new StateListener() {
			public void onRequestError(BaseResponse res) {}
			// Prefixing an empty string turns a null error into "null", so the wait ends even
			// then.
			public void onLoginError(String err) { result[0] = "" + err; }
			public void onLoggedIn() { result[0] = "ok"; }
			public void onLoggedOut() {}
		};
		// The listener is added before login so it cannot miss the callback. It is removed
		// afterwards so later logins do not write into this array.
		UserSession.getInstance().addStateListener(listener);
		UserSession.getInstance().login(phone, password);
		waitFor(() -> result[0] != null);
		UserSession.getInstance().removeStateListener(listener);
		return "ok".equals(result[0]) ? null : result[0];
	}

	@Test
	public void verifiedPhoneSetsANewPasswordThatAloneLogsIn() throws Exception {
		UserResetPasswordActivity reset = open(UserResetPasswordActivity.class, null);
		((EditText) reset.findViewById(R.id.reset_phone)).setText("13800000001");
		reset.verifyButton.performClick();
		waitFor(() -> reset.countdownSeconds > 0);
		// The SMS fills the code field, so submit is pressed without typing a code.
		UserRegisterActivityTest.receiveSms("验证码" + server.accounts.sentCode("13800000001", "FINDBACKPASSWORD"));
		reset.findViewById(R.id.reset_submit).performClick();
		waitFor(reset::isFinishing);

		UserSetNewPasswordActivity setPass = openStarted(UserSetNewPasswordActivity.class);
		((EditText) setPass.findViewById(R.id.set_new_password)).setText("newpass1");
		setPass.findViewById(R.id.set_new_password_submit).performClick();
		waitFor(setPass::isFinishing);

		UserHandlerSuccessActivity success = openStarted(UserHandlerSuccessActivity.class);
		ShadowLooper.idleMainLooper();
		assertTrue(success.getSupportFragmentManager().findFragmentById(R.id.container_one_handler_success)
				instanceof FindPassSuccessFragment);
		// The old password is now refused with the server's message, while the new one logs in.
		assertEquals("手机号或密码错误", loginResult("13800000001", "secret1"));
		assertEquals(null, loginResult("13800000001", "newpass1"));
	}

	@Test
	public void unknownPhoneAndWrongCodeShowTheServerMessage() throws Exception {
		UserResetPasswordActivity reset = open(UserResetPasswordActivity.class, null);
		EditText phone = (EditText) reset.findViewById(R.id.reset_phone);
		phone.setText("13900000009");
		reset.verifyButton.performClick();
		waitFor(() -> "该手机号未注册".equals(toast()));
		// An unregistered phone gets its button back with no countdown.
		assertTrue(reset.verifyButton.isEnabled());

		phone.setText("13800000001");
		reset.verifyButton.performClick();
		waitFor(() -> reset.countdownSeconds > 0);
		String code = server.accounts.sentCode("13800000001", "FINDBACKPASSWORD");
		((EditText) reset.findViewById(R.id.reset_vertify_code)).setText(code.equals("000000") ? "111111" : "000000");
		reset.findViewById(R.id.reset_submit).performClick();
		waitFor(() -> "验证码错误".equals(toast()));
		assertFalse(reset.isFinishing());
	}
}
