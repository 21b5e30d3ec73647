package net.taltario.activity.user;

import static net.taltario.activity.user.UserLoginActivityTest.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.user.UserSession;

import org.junit.Rule;
import org.junit.Test;

public class UserInviteRegisterActivityTest extends ServerTestCase {

	@Rule
	public final Screens screens = new Screens();

	@Test
	public void onlyAGoodPhoneIsSentAndToasted() throws Exception {
		UserSession session = UserSession.getInstance();
		session.loggedIn = false;
		session.login("13800000001", "secret1");
		waitFor(() -> session.loggedIn);
		UserInviteRegisterActivity activity = screens.open(UserInviteRegisterActivity.class, null);
		EditText phone = (EditText) activity.findViewById(R.id.input_phone_number);
		assertFalse(activity.inviteButton.isClickable());

		activity.inviteButton.performClick();
		assertEquals(activity.getString(R.string.please_input_phone), toastText());
		phone.setText("1234");
		assertTrue(activity.inviteButton.isClickable());
		activity.inviteButton.performClick();
		assertEquals(activity.getString(R.string.phone_is_noright), toastText());

		phone.setText("13900000005");
		activity.inviteButton.performClick();
		waitFor(activity::isFinishing);
		assertEquals(activity.getString(R.string.user_invite_success), toastText());
	}
}
