/*
 * Checks the feedback page's two local checks and one successful send. The send helper fills the
 * phone and content fields and presses the title bar's left text, and server.userApi.feedback
 * collects every submission the server receives. A fresh page is opened before each test, without
 * logging in.
 */
package net.taltario.activity.user;

import static net.taltario.activity.user.UserTestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;

import net.taltario.R;
import net.taltario.ServerTestCase;

import org.junit.Before;
import org.junit.Test;

public class UserFeedbackActivityTest extends ServerTestCase {
	UserFeedbackActivity activity;

	@Before
	public void open() throws Exception {
		activity = open(UserFeedbackActivity.class, null);
	}

	private void send(String phone, String content) {
		((EditText) activity.findViewById(R.id.user_feedback_phone)).setText(phone);
		((EditText) activity.findViewById(R.id.user_feedback_content)).setText(content);
		activity.titleBar.leftText.performClick();
	}

	@Test
	public void aWrongPhoneAndEmptyContentAreRefusedAndFeedbackIsSent() throws Exception {
		// A five-digit phone is refused with the address page's phone message, even though content
		// is given.
		send("12345", "Lift is noisy");
		assertEquals(string(R.string.user_address_phone_not_empty), toast());
		send("", "");
		assertEquals(string(R.string.user_feedback_empty_tip), toast());
		assertTrue(server.userApi.feedback.isEmpty());

		// An empty phone is allowed because only content is required; the server stores the phone
		// as an empty string.
		send("", "Lift is noisy");
		waitFor(activity::isFinishing);
		assertEquals(string(R.string.user_feedback_success), toast());
		JsonObject sent = server.userApi.feedback.get(0);
		assertEquals("Lift is noisy", sent.get("content").getAsString());
		assertEquals("", sent.get("phone").getAsString());
	}
}
