/*
 * Exercises the user's address list: setting a default, deleting in edit mode, and the offline,
 * refused and empty states. Each screen is opened with isFromOrder. Rows are built fresh through
 * the adapter so their check areas can be tapped. Server-side state is read through
 * server.addressApi for user 1, and the session's default address is checked too.
 */
package net.taltario.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.model.AddressInfo;
import net.taltario.user.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserAddressActivityTest extends ServerTestCase {

	/**
	 * From an order, checking an address also closes the screen.
	 */
	private static UserAddressActivity open(boolean fromOrder) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAddressActivity.class);
		return open(UserAddressActivity.class, intent.putExtra("isFromOrder", fromOrder));
	}

	/** Taps the check area of the row at position, as the list shows it. */
	private static void tapCheck(UserAddressActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.user_address_list_lv);
		// The check area checks the row in normal mode and asks to delete it in edit mode.
		activity.addressAdapter.getView(position, null, list).findViewById(R.id.user_address_check).performClick();
	}

	@Test
	public void checkAreaMakesTheAddressDefaultAndHandsItBackToTheOrder() throws Exception {
		// Logs in as an account with two addresses and keeps the session for the default-address
		// check.
		UserSession session = login("13800000001", "secret1");
		UserAddressActivity activity = open(true);
		waitFor(() -> activity.addresses.size() == 2);
		AddressInfo other = activity.addresses.get(1);
		assertEquals(0, other.isDefault);

		// Row 1 becomes the default on the server and in the session, and the screen finishes
		// because it came from an order.
		tapCheck(activity, 1);
		waitFor(activity::isFinishing);
		assertEquals(other.id, server.addressApi.defaultAddress(1).get("id").getAsInt());
		assertEquals(other.id, session.getDefaultAddress().id);
	}

	@Test
	public void deleteModeAsksThenRemovesTheTappedAddress() throws Exception {
		login("13800000001", "secret1");
		UserAddressActivity activity = open(false);
		waitFor(() -> activity.addresses.size() == 2);
		// The right icon enters delete mode.
		activity.titleBar.rightIcon.performClick();
		assertTrue(activity.addressAdapter.editMode);
		int deleted = activity.addresses.get(0).id;

		tapCheck(activity, 0);
		assertEquals(activity.getString(R.string.user_address_delete_confrim), text(inDialog(R.id.dialog_message)));
		// The positive button cancels here. After half a second of idling, nothing has changed
		// locally or on the server.
		inDialog(R.id.dialog_positive).performClick();
		idle(500);
		assertEquals(2, activity.addresses.size());
		assertNotNull(server.addressApi.address(1, deleted));

		tapCheck(activity, 0);
		// The negative button confirms the delete.
		inDialog(R.id.dialog_negative).performClick();
		waitFor(() -> activity.addresses.size() == 1);
		assertNull(server.addressApi.address(1, deleted));
		// With one address left, delete mode ends and cannot be entered again.
		assertFalse(activity.addressAdapter.editMode);
		assertFalse(activity.titleBar.rightIcon.isEnabled());
	}

	@Test
	public void offlineErrorAndEmptyPagesOfferTheirButtons() throws Exception {
		online(false);
		// Offline, the error view is up and loading has stopped before open returns.
		UserAddressActivity offline = open(false);
		assertEquals(View.VISIBLE, offline.errorView.getVisibility());
		assertEquals(offline.getString(R.string.common_net_error), offline.errorView.titleView.getText().toString());
		assertEquals(View.GONE, offline.loadingView.getVisibility());
		online(true);

		// Not logged in on this server: the list is refused, and refresh asks again.
		offline.errorView.retryButton.performClick();
		waitFor(() -> offline.getString(R.string.common_server_error)
				.equals(offline.errorView.titleView.getText().toString()));

		// The account is created with the encrypted password, which lets login with the plain one
		// succeed.
		server.accounts.create("13900000002", com.cn.taltario.util.ParamSigner.encrypt("secret2"));
		login("13900000002", "secret2");
		offline.errorView.retryButton.performClick();
		// This new account has no addresses, so the empty title shows, and the same button now
		// opens the add/edit screen instead of reloading.
		waitFor(() -> offline.getString(R.string.common_data_empty)
				.equals(offline.errorView.titleView.getText().toString()));
		offline.errorView.retryButton.performClick();
		started(UserAddressAddEditActivity.class);
	}
}
