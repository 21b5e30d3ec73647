/*
 * Opens the small-shop list through its static start method and checks its title, its loading
 * state and one row. A row hands its title and a page URL on the test server to the common
 * browser. A second case starts offline and expects the net-error view with loading stopped. Once
 * the network is back, the retry button loads the list again.
 */
package net.taltario.activity.convenient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cn.taltario.ViewIds;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.browse.CommonBrowseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SmallShopActivityTest extends ServerTestCase {

	@Test
	public void listsTheShopsAndAShopOpensItsPageInTheBrowser() throws Exception {
		SmallShopActivity.start(RuntimeEnvironment.getApplication());
		SmallShopActivity activity = openStarted(SmallShopActivity.class);
		assertEquals(activity.getString(R.string.small_shop), text(activity.findViewById(ViewIds.titleText)));
		// The loading view is checked only after the wait, once all six shops are in.
		waitFor(() -> activity.shopList.size() == 6);
		assertEquals(View.GONE, activity.loadingView.getVisibility());

		View row = activity.adapter.getView(1, null, activity.listView.getRefreshableView());
		assertEquals("鲜果时光", text(row.findViewById(R.id.convenient_list_item_title)));
		assertEquals("42", text(row.findViewById(R.id.convenient_list_item_like)));
		row.findViewById(R.id.convenient_list_item_ly).performClick();
		// started returns the intent the row's click produced, so its extras can be read without
		// opening the browser.
		Intent browser = started(CommonBrowseActivity.class);
		assertEquals("鲜果时光", browser.getStringExtra("htmlTitle"));
		assertTrue(browser.getStringExtra("htmlUrl").startsWith(server.url() + "/life/page/"));
	}

	@Test
	public void offlineTheLoadingStopsAndTheRetryLoads() throws Exception {
		online(false);
		SmallShopActivity.start(RuntimeEnvironment.getApplication());
		SmallShopActivity activity = openStarted(SmallShopActivity.class);
		// No wait is needed offline: the error shows and loading has stopped by the time
		// openStarted returns.
		assertEquals(View.GONE, activity.loadingView.getVisibility());
		assertEquals(activity.getString(R.string.common_net_error), text(activity.errorView.titleView));
		online(true);
		activity.errorView.retryButton.performClick();
		waitFor(() -> activity.shopList.size() == 6);
	}
}
