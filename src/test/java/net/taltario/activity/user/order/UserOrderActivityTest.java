/*
 * Tests the more icon on the order list's title bar. It shows a popup with two entries, one
 * opening the main screen on the mall tab and one opening the address list, and choosing the mall
 * entry closes the popup.
 */
package net.taltario.activity.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.user.UserAddressActivity;
import net.taltario.fragment.user.UserOrderFragmentTest;
import net.taltario.frame.core.MainTabActivity;

import org.junit.Test;

public class UserOrderActivityTest extends ServerTestCase {

	@Test
	public void moreMenuGoesToTheMallHomeOrTheAddresses() throws Exception {
		login();
		// Opens the screen through the fragment test's helper, which also idles so the pages can
		// load.
		UserOrderActivity activity = UserOrderFragmentTest.open();
		activity.titleBar.moreIcon.performClick();
		assertTrue(activity.popupWindow.isShowing());
		activity.popupWindow.getContentView().findViewById(R.id.shopmall_pop_window_index).performClick();
		assertFalse(activity.popupWindow.isShowing());
		// The mall entry starts the main screen with tab_tag set to shopmall.
		assertEquals("shopmall", started(MainTabActivity.class).getStringExtra("tab_tag"));

		// The popup is opened again before the address entry is clicked.
		activity.titleBar.moreIcon.performClick();
		activity.popupWindow.getContentView().findViewById(R.id.shopmall_pop_window_address_ly).performClick();
		started(UserAddressActivity.class);
	}
}
