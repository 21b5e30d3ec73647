/*
 * Drives the address add-and-edit page against the test server. A helper types the four fields and
 * presses the title bar's save button, and each test then reads back the activity's result, the
 * server's stored addresses or the toast. Saves run asynchronously, so the tests wait on
 * isFinishing before they look at the server.
 */
package net.taltario.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.user.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserAddressAddEditActivityTest extends ServerTestCase {

	/**
	 * Sets all four fields before clicking, so each call submits a complete form; the click alone
	 * runs the page's checks and, if they pass, sends the save request.
	 */
	private static void fill(UserAddressAddEditActivity activity, String name, String phone, String postcode, String address) {
		activity.nameEdit.setText(name);
		activity.phoneEdit.setText(phone);
		activity.postcodeEdit.setText(postcode);
		activity.addressEdit.setText(address);
		activity.findViewById(R.id.titlebar_right_2).performClick();
	}

	@Test
	public void addressAddedFromAnOrderBecomesTheDefaultAndReturnsOk() throws Exception {
		UserSession session = login();
		// A plain Activity acts as the caller, so startForResult has an activity to return to and
		// the result code can be read from the shadow of the page it starts.
		Activity order = open(Activity.class, null);
		UserAddressAddEditActivity.startForResult(order);
		UserAddressAddEditActivity activity = openStarted(UserAddressAddEditActivity.class);

		// An empty postcode is accepted here, unlike 012345 in the validation test.
		fill(activity, "Li Lei", "13912345678", "", "9 Lake Street");
		waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		JsonObject saved = server.addressApi.defaultAddress(1);
		assertEquals("9 Lake Street", saved.get("address").getAsString());
		// The session's default address takes the id the server gave the new address.
		assertEquals(saved.get("id").getAsInt(), session.getDefaultAddress().id);
	}

	@Test
	public void aTappedAddressOpensFilledInAndIsSavedChanged() throws Exception {
		login();
		UserAddressActivity list = open(UserAddressActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserAddressActivity.class));
		// The list page loads two addresses for the account; row 1 is the second of them, which
		// the server holds as address 2.
		waitFor(() -> list.addresses.size() == 2);
		ListView rows = (ListView) list.findViewById(R.id.user_address_list_lv);
		list.addressAdapter.getView(1, null, rows).findViewById(R.id.user_address_ly).performClick();
		UserAddressAddEditActivity activity = openStarted(UserAddressAddEditActivity.class);
		assertEquals("8 Main Street, Office 1203", activity.addressEdit.getText().toString());

		fill(activity, "Resident One", "13800000001", "", "8 Main Street, Office 1204");
		waitFor(activity::isFinishing);
		assertEquals("8 Main Street, Office 1204", server.addressApi.address(1, 2).get("address").getAsString());
	}

	@Test
	public void eachCheckStopsTheSave() throws Exception {
		login();
		UserAddressAddEditActivity activity = open(UserAddressAddEditActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserAddressAddEditActivity.class));
		// Each row passes every check ahead of the one it breaks: empty name, seven-digit phone,
		// postcode 012345, then empty address. The toasts therefore match messages index for
		// index.
		String[][] cases = { { "", "13912345678", "", "x" }, { "Li", "1391234", "", "x" },
				{ "Li", "13912345678", "012345", "x" }, { "Li", "13912345678", "100001", "" } };
		int[] messages = { R.string.user_address_name_not_empty, R.string.user_address_phone_not_empty,
				R.string.user_address_postcode_not_empty, R.string.user_address_desc_not_empty };
		for (int i = 0; i < cases.length; i++) {
			fill(activity, cases[i][0], cases[i][1], cases[i][2], cases[i][3]);
			assertEquals(activity.getString(messages[i]), toast());
		}
		assertFalse(activity.isFinishing());
		// No third address reached the server, so none of the four submissions was sent.
		assertNull(server.addressApi.address(1, 3));
	}
}
