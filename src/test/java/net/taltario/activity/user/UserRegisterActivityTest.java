/*
 * Covers registration by SMS code. askCode opens the page, types a phone and requests a code;
 * submit sends the code and password; receiveSms delivers a real SMS broadcast so the page can
 * read the code itself. The server records each code it sends by phone and purpose, and the tests
 * fetch it with sentCode. The successful test follows the new account into the success page, the
 * main tabs and the city step.
 */
package net.taltario.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.user.complete.UserCompleteCityActivity;
import net.taltario.activity.user.complete.UserCompleteCommunityActivity;
import net.taltario.frame.core.MainTabActivity;
import net.taltario.frame.core.TabLayout;
import net.taltario.fragment.user.RegisterSuccessTouristFragment;
import net.taltario.user.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class UserRegisterActivityTest extends ServerTestCase {

	static EditText field(android.app.Activity activity, int id) {
		return (EditText) activity.findViewById(id);
	}

	/** Asks for a code for the phone and waits for the server's answer (countdown started or button back). */
	UserRegisterActivity askCode(String phone) throws Exception {
		UserRegisterActivity activity = open(UserRegisterActivity.class, null);
		field(activity, R.id.register_phone).setText(phone);
		activity.verifyButton.performClick();
		// The button is disabled as soon as the request starts, before any answer arrives.
		assertFalse(activity.verifyButton.isEnabled());
		// Either outcome ends the wait: a started countdown means the code was sent, and a
		// re-enabled button means the server refused.
		waitFor(() -> activity.countdownSeconds > 0 || activity.verifyButton.isEnabled());
		return activity;
	}

	static void submit(UserRegisterActivity activity, String code, String password) {
		field(activity, R.id.register_vertify_code).setText(code);
		field(activity, R.id.register_password).setText(password);
		activity.findViewById(R.id.register_submit).performClick();
	}

	/** The SMS as the phone receives it: a GSM deliver PDU with a UCS-2 body. */
	static void receiveSms(String body) {
		// UTF-16BE gives two big-endian bytes per character for these texts.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// The fixed 17-byte header ends with the body's byte count, taken from text.length; a
		// 20-character body gives 40.
		pdu.write(new byte[] { 0x00, 0x04, 0x05, (byte) 0x81, 0x01, (byte) 0x96, (byte) 0xF0, 0x00, 0x08,
				0x42, 0x10, 0x10, 0x00, 0x00, 0x00, 0x00, (byte) text.length }, 0, 17);
		pdu.write(text, 0, text.length);
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// The broadcast carries the PDU array under pdus and its format under format, as the
		// platform's SMS_RECEIVED broadcast does.
		sms.putExtra("pdus", (Serializable) new Object[] { pdu.toByteArray() });
		sms.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		// Idling the main looper delivers the broadcast to its receivers before the next
		// assertion.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void registerWithTheSmsCodeLogsInAndOpensTheSuccessPage() throws Exception {
		UserRegisterActivity activity = askCode("13900000002");
		// Once the code is sent, the button text counts down in seconds.
		waitFor(() -> activity.verifyButton.getText().toString().endsWith("秒后重新获取"));
		String code = server.accounts.sentCode("13900000002", "REGISTER");
		receiveSms("【社区】您的验证码是" + code + "，10分钟内有效");
		// The page fills the code field from the received SMS on its own.
		assertEquals(code, field(activity, R.id.register_vertify_code).getText().toString());

		submit(activity, code, "pass22");
		waitFor(activity::isFinishing);
		UserSession session = UserSession.getInstance();
		// A new account's nickname is its phone number.
		assertEquals("13900000002", session.getUserInfo().nickname);
		assertEquals("13900000002", UserSession.getSavedUserName());

		Intent next = started(UserHandlerSuccessActivity.class);
		assertEquals("register", next.getStringExtra("type"));
		UserHandlerSuccessActivity success = open(UserHandlerSuccessActivity.class, next);
		// Lets the success page commit its fragment before the fragment is looked up.
		ShadowLooper.idleMainLooper();
		assertTrue(success.getSupportFragmentManager().findFragmentById(R.id.container_one_handler_success)
				instanceof RegisterSuccessTouristFragment);

		// The new user has the located city: 首页, 便民 and 商城 open, and so do the city's communities.
		MainTabActivity main = open(MainTabActivity.class, null);
		TabLayout tabs = (TabLayout) main.findViewById(R.id.main_activity_tab_ly);
		// Clicks tabs 1 and 2 in turn, idling after each click so the tab's content gets created.
		for (int tab = 1; tab <= 2; tab++) {
			tabs.getChildAt(tab).performClick();
			ShadowLooper.idleMainLooper();
		}
		UserCompleteCityActivity complete = open(UserCompleteCityActivity.class, null);
		assertEquals("北京", text(complete.findViewById(R.id.complete_gps_city)));
		complete.findViewById(R.id.complete_gps_city_layout).performClick();
		// Choosing the located city opens the community step with that city's id.
		assertEquals(110100, started(UserCompleteCommunityActivity.class).getIntExtra("cityId", 0));
	}

	@Test
	public void countdownGivesTheButtonBack() throws Exception {
		UserRegisterActivity activity = askCode("13900000003");
		// Cutting the countdown to its last second ends it on the next tick, so the test does not
		// wait out the whole count.
		activity.countdownSeconds = 1;
		waitFor(() -> activity.verifyButton.isEnabled());
		assertEquals(activity.getString(R.string.get_vertify_number), activity.verifyButton.getText().toString());
	}

	@Test
	public void registeredPhoneAndWrongCodeShowTheServerMessage() throws Exception {
		UserRegisterActivity taken = askCode("13800000001");
		// A registered phone gets its button back with no countdown, and the server's message is
		// toasted.
		assertTrue(taken.verifyButton.isEnabled());
		assertEquals("该手机号已注册", toast());

		UserRegisterActivity activity = askCode("13900000004");
		String code = server.accounts.sentCode("13900000004", "REGISTER");
		// Picks a six-digit code that is sure to differ from the one sent.
		submit(activity, code.equals("000000") ? "111111" : "000000", "pass44");
		waitFor(() -> "验证码错误".equals(toast()));
		assertFalse(activity.isFinishing());
		// No account was created for the phone.
		assertNull(server.accounts.byPhone("13900000004"));
	}
}
