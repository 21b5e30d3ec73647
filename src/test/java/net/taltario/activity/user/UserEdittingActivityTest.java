/*
 * Exercises the profile editing page for a logged-in account: each row opens a dialog or page, and
 * a confirmed value is checked locally, sent to the server and shown again. The helpers click a
 * row, fill the dialog's text field and confirm. waitSaved then follows the loading indicator, and
 * saved() reads the account's stored info on the server to prove what arrived. openLoggedIn runs
 * before every test, so activity always starts as a fresh page for the same account.
 */
package net.taltario.activity.user;

import static net.taltario.activity.user.UserTestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.taltario.R;
import net.taltario.ServerTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UserEdittingActivityTest extends ServerTestCase {
	UserEdittingActivity activity;

	@Before
	public void openLoggedIn() throws Exception {
		login();
		activity = open(UserEdittingActivity.class, null);
	}

	private String shown(int id) {
		return text(activity.findViewById(id));
	}

	private JsonObject saved() {
		// The stored info of the account the setup logged in with, read from the test server
		// rather than from the page.
		return server.accounts.byPhone("13800000001").info;
	}

	/** Opens a row's edit dialog, types the text and confirms it. */
	private void edit(int row, String text) {
		activity.findViewById(row).performClick();
		((EditText) inDialog(R.id.user_edit_content)).setText(text);
		inDialog(R.id.user_edit_vertify).performClick();
	}

	private void waitSaved() throws Exception {
		// Must be called right after a valid confirm: the loading view has to be visible at once,
		// and the save counts as done when it turns GONE.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.user_edit_update_loading).getVisibility());
		waitFor(() -> activity.findViewById(R.id.user_edit_update_loading).getVisibility() == View.GONE);
	}

	@Test
	public void eachFieldIsCheckedSavedOnTheServerAndShownAgain() throws Exception {
		assertEquals("Resident One", shown(R.id.user_nickname));
		assertEquals(string(R.string.user_sex_man), shown(R.id.user_gender));

		edit(R.id.user_edit_nickname, "");
		assertEquals(string(R.string.pleaser_input_nickname), toast());
		// A 21-character nickname is refused as too long.
		edit(R.id.user_edit_nickname, "123456789012345678901");
		assertEquals(string(R.string.nickname_too_long), toast());
		edit(R.id.user_edit_email, "");
		assertEquals(string(R.string.plaese_input_email), toast());
		edit(R.id.user_edit_qq, "123456789012345678901");
		assertEquals(string(R.string.qq_too_long), toast());
		// Builds a string of 41 w characters, which the page refuses as too long for weibo.
		edit(R.id.user_edit_weibo, new String(new char[41]).replace('\0', 'w'));
		assertEquals(string(R.string.weibo_too_long), toast());
		// None of the rejected edits reached the server, so the nickname is still the original
		// one.
		assertEquals("Resident One", saved().get("nickname").getAsString());

		edit(R.id.user_edit_nickname, "Neighbour");
		waitSaved();
		edit(R.id.user_edit_email, "n@example.com");
		waitSaved();
		activity.findViewById(R.id.user_edit_gender).performClick();
		inDialog(R.id.gender_woman).performClick();
		waitSaved();
		activity.findViewById(R.id.user_edit_birthday).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at zero, so month 0 and day 2 mean January 2. The date is shown
		// and saved as 1990-1-2, without zero padding.
		date.updateDate(1990, 0, 2);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "1990-1-2".equals(shown(R.id.user_brithday)));
		assertEquals("1990-1-2", saved().get("birthday").getAsString());

		assertEquals("Neighbour", saved().get("nickname").getAsString());
		assertEquals("n@example.com", saved().get("email").getAsString());
		// The woman choice is stored as gender 2.
		assertEquals(2, saved().get("gender").getAsInt());
		// Reopening the page proves that the values come back from the server, not from the old
		// views.
		activity = open(UserEdittingActivity.class, null);
		assertEquals("Neighbour", shown(R.id.user_nickname));
		assertEquals(string(R.string.user_sex_woman), shown(R.id.user_gender));
		assertEquals("1990-1-2", shown(R.id.user_brithday));
	}

	/** Sends one touch event at the field's right edge, where its clear icon sits. */
	private static void touchRightEdge(EditText field, int action) {
		// Down time and event time are both 0, and the point is one pixel inside the right edge
		// and five pixels from the top.
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, field.getWidth() - 1, 5, 0));
	}

	@Test
	public void theEditFieldClearsOnlyOnATapOnItsShownIcon() throws Exception {
		activity.findViewById(R.id.user_edit_nickname).performClick();
		EditText field = (EditText) inDialog(R.id.user_edit_content);
		field.requestFocus();
		field.setText("Neighbour");
		// A move over the icon is not a tap, so the text stays.
		touchRightEdge(field, MotionEvent.ACTION_MOVE);
		assertEquals("Neighbour", field.getText().toString());
		field.clearFocus();
		// Without focus the icon is not shown, so an UP at the same spot leaves the text alone.
		touchRightEdge(field, MotionEvent.ACTION_UP);
		assertEquals("Neighbour", field.getText().toString());
		field.requestFocus();
		touchRightEdge(field, MotionEvent.ACTION_UP);
		assertEquals("", field.getText().toString());
	}

	@Test
	public void signaturePageCountsTheCharactersLeftAndSaves() throws Exception {
		activity.findViewById(R.id.user_edit_desc).performClick();
		UserCommonSubmitActivity submit = openStarted(UserCommonSubmitActivity.class);
		TextView counter = (TextView) submit.findViewById(R.id.user_edit_introduce_word_num);
		// The counter starts at 70 minus the length of the current signature: 70 - 17 = 53.
		assertEquals(String.valueOf(70 - "Hello, neighbours".length()), counter.getText().toString());
		// Save stays unclickable until the text changes.
		assertFalse(submit.titleBar.leftText.isClickable());

		((EditText) submit.findViewById(R.id.user_edit_introduce)).setText("Hi there");
		// "Hi there" has 8 characters, so 70 - 8 = 62 remain.
		assertEquals("62", counter.getText().toString());
		assertTrue(submit.titleBar.leftText.isClickable());
		submit.titleBar.leftText.performClick();
		waitFor(submit::isFinishing);
		assertEquals("Hi there", saved().get("signature").getAsString());
		// The editing page shows the new signature once the submit page finishes.
		assertEquals("Hi there", shown(R.id.user_desc));
	}
}
