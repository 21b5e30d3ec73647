/*
 * Opens the main screen on the convenient tab and checks its service list, its header category
 * buttons and its error-and-retry states. The list loads asynchronously from the test server, so
 * each test polls with waitFor until items holds six entries before asserting. Between steps the
 * server is made reachable or failing with online() and the "taltario.server" system property, and
 * each retry click picks up the current setting.
 */
package net.taltario.frame.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.convenient.ConvenientDaZhongActivity;
import net.taltario.frame.core.MainTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConvenientFragmentTest extends ServerTestCase {

	/**
	 * The "tab_tag" extra picks the convenient tab at launch, so the content container holds a
	 * ConvenientFragment; with any other tab the cast would fail.
	 */
	private static ConvenientFragment open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("tab_tag", "convenient");
		MainTabActivity tabs = open(MainTabActivity.class, intent);
		return (ConvenientFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.main_activity_content_ly);
	}

	/**
	 * Builds the row straight from the adapter instead of relying on layout; position 0 is the
	 * header, so position 1 is the first service.
	 */
	private static String rowTitle(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return text(row.findViewById(R.id.convenient_list_item_title));
	}

	@Test
	public void listsTheServicesUnderTheCategoryButtonsThatOpenNearbyBusinesses() throws Exception {
		ConvenientFragment tab = open();
		waitFor(() -> tab.items.size() == 6);
		// header, six services, footer
		assertEquals(8, tab.listView.getAdapter().getCount());
		assertEquals("社区便利店", rowTitle(tab.listView, 1));
		assertEquals("鲜果时光", rowTitle(tab.listView, 2));
		assertEquals(View.GONE, tab.loadingView.getVisibility());

		tab.headerView.findViewById(R.id.convenient_good_food).performClick();
		assertEquals("美食", started(ConvenientDaZhongActivity.class).getStringExtra("category"));
		tab.headerView.findViewById(R.id.convenient_unlock).performClick();
		assertEquals("开锁", started(ConvenientDaZhongActivity.class).getStringExtra("category"));
	}

	@Test
	public void offlineAndServerErrorsOfferARetryThatLoadsTheList() throws Exception {
		online(false);
		ConvenientFragment tab = open();
		assertEquals(View.VISIBLE, tab.errorView.getVisibility());
		assertEquals(tab.getString(R.string.common_net_error), tab.errorView.titleView.getText().toString());

		// back online, but the server answers with an error page
		online(true);
		// With "/down" appended to the base URL the server answers with an error page, so this
		// retry ends on the server-error title, not the network one.
		System.setProperty("taltario.server", server.url() + "/down");
		tab.errorView.retryButton.performClick();
		waitFor(() -> tab.getString(R.string.common_server_error).equals(tab.errorView.titleView.getText().toString()));
		assertEquals(View.VISIBLE, tab.errorView.retryButton.getVisibility());

		// With the plain URL restored the next retry loads the list, and the error view must then
		// be hidden.
		System.setProperty("taltario.server", server.url());
		tab.errorView.retryButton.performClick();
		waitFor(() -> tab.items.size() == 6);
		assertEquals(View.GONE, tab.errorView.getVisibility());
	}
}
