package net.taltario.activity.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.user.UserAddressActivity;
import net.taltario.fragment.user.UserOrderFragmentTest;
import net.taltario.frame.core.MainTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserOrderActivityTest extends ServerTestCase {

	@Test
	public void moreMenuGoesToTheMallHomeOrTheAddresses() throws Exception {
		UserOrderFragmentTest.login();
		UserOrderActivity activity = UserOrderFragmentTest.open();
		activity.titleBar.moreIcon.performClick();
		assertTrue(activity.popupWindow.isShowing());
		activity.popupWindow.getContentView().findViewById(R.id.shopmall_pop_window_index).performClick();
		assertFalse(activity.popupWindow.isShowing());
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("shopmall", home.getStringExtra("tab_tag"));

		activity.titleBar.moreIcon.performClick();
		activity.popupWindow.getContentView().findViewById(R.id.shopmall_pop_window_address_ly).performClick();
		Intent addresses = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UserAddressActivity.class.getName(), addresses.getComponent().getClassName());
	}
}
