/*
 * Checks that the invite page sends only a well-formed phone number. It toasts a reason for an
 * empty or short number, and a success message once the server accepts the invite and the page
 * closes.
 */
package net.taltario.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import net.taltario.R;
import net.taltario.ServerTestCase;

import org.junit.Test;

public class UserInviteRegisterActivityTest extends ServerTestCase {

	@Test
	public void onlyAGoodPhoneIsSentAndToasted() throws Exception {
		login();
		UserInviteRegisterActivity activity = open(UserInviteRegisterActivity.class, null);
		EditText phone = (EditText) activity.findViewById(R.id.input_phone_number);
		assertFalse(activity.inviteButton.isClickable());

		// performClick runs the listener even while the button is not clickable, so the
		// empty-phone toast is still reached.
		activity.inviteButton.performClick();
		assertEquals(activity.getString(R.string.please_input_phone), toast());
		phone.setText("1234");
		// Any typed text makes the button clickable; the length check happens only on click.
		assertTrue(activity.inviteButton.isClickable());
		activity.inviteButton.performClick();
		assertEquals(activity.getString(R.string.phone_is_noright), toast());

		phone.setText("13900000005");
		activity.inviteButton.performClick();
		waitFor(activity::isFinishing);
		assertEquals(activity.getString(R.string.user_invite_success), toast());
	}
}
