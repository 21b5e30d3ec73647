/*
 * Drives ConvenientDaZhongActivity, which lists businesses of one category near the session's
 * location, using answers from the server. The tests check that the first page of ten is sorted by
 * distance within 2000 m and that pulling up at the end loads more until a no-more toast appears.
 * They also check that offline and failing requests show the error view, whose retry reloads, and
 * that the distance popup reloads for 500 or 5000 m and shows an empty state when nothing is in
 * range.
 */
package net.taltario.activity.convenient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cn.taltario.ViewIds;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.model.DaZhongInfo;
import net.taltario.user.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConvenientDaZhongActivityTest extends ServerTestCase {

	/** The app's start took its location fix (the stand-in's default place). */
	@Before
	public void located() throws Exception {
		// The listing needs a location, and a latitude of 0 is taken as not located yet.
		waitFor(() -> UserSession.getInstance().location.latitude != 0);
	}

	static ConvenientDaZhongActivity open(String category) {
		ConvenientDaZhongActivity.start(RuntimeEnvironment.getApplication(), category);
		return openStarted(ConvenientDaZhongActivity.class);
	}

	/**
	 * True when distances never decrease and none exceeds the radius; starting from 0 means an
	 * empty list also passes.
	 */
	static boolean nearestFirstWithin(ConvenientDaZhongActivity activity, int metres) {
		int last = 0;
		for (DaZhongInfo business : activity.businesses) {
			if (business.distance < last || business.distance > metres) {
				return false;
			}
			last = business.distance;
		}
		return true;
	}

	@Test
	public void listsTheNearestBusinessesWithin2000MetresAndLoadsMore() throws Exception {
		ConvenientDaZhongActivity activity = open("美食");
		assertEquals("美食", text(activity.findViewById(ViewIds.titleText)));
		waitFor(() -> activity.businesses.size() == 10);
		assertTrue(nearestFirstWithin(activity, 2000));
		View row = activity.adapter.getView(0, null, activity.listView.getRefreshableView());
		assertEquals("胡同炸酱面", text(row.findViewById(R.id.dazhong_list_item_title)));
		assertEquals("300米", text(row.findViewById(R.id.dazhong_list_item_dintance)));
		assertEquals("王府井  美食", text(row.findViewById(R.id.dazhong_list_item_desc)));

		// A negative dy drags upward at the last row, which loads the next page: the list grows
		// from 10 to 12.
		pull(activity.listView, activity.businesses.size() - 1, -200);
		waitFor(() -> activity.businesses.size() == 12);
		assertTrue(nearestFirstWithin(activity, 2000));
		pull(activity.listView, activity.businesses.size() - 1, -200);
		// A further pull brings nothing, so the screen shows the no-more toast and keeps its 12
		// rows.
		waitFor(() -> activity.getString(R.string.common_data_no_more).equals(toast()));
		assertEquals(12, activity.businesses.size());

		activity.adapter.getView(11, null, activity.listView.getRefreshableView()).findViewById(R.id.dazhong_list_item_ly).performClick();
		DaZhongInfo opened = (DaZhongInfo) started(DaZhongBrowseActivity.class).getSerializableExtra("daZhongInfo");
		assertEquals(activity.businesses.get(11).name, opened.name);
	}

	@Test
	public void offlineAndServerErrorsOfferARetry() throws Exception {
		online(false);
		ConvenientDaZhongActivity activity = open("酒店");
		// While offline, the error view's title is the network error message.
		assertEquals(activity.getString(R.string.common_net_error), activity.errorView.titleView.getText().toString());

		online(true);
		// Pointing the app at a /down path on the same server makes the request fail, and the
		// retry then shows the gps_tip message.
		System.setProperty("taltario.server", server.url() + "/down");
		activity.errorView.retryButton.performClick();
		waitFor(() -> activity.getString(R.string.gps_tip).equals(activity.errorView.messageView.getText().toString()));

		// Back on the server's own address, the retry loads the single hotel and hides the error
		// view.
		System.setProperty("taltario.server", server.url());
		activity.errorView.retryButton.performClick();
		waitFor(() -> activity.businesses.size() == 1);
		assertEquals("如家酒店", activity.businesses.get(0).name);
		assertEquals(View.GONE, activity.errorView.getVisibility());
	}

	@Test
	public void theDistanceFilterReloadsForTheChosenRadius() throws Exception {
		ConvenientDaZhongActivity activity = open("美食");
		waitFor(() -> activity.businesses.size() == 10);
		activity.titleBar.moreIcon.performClick();
		assertTrue(activity.popupWindow.isShowing());
		activity.popupWindow.getContentView().findViewById(R.id.convenient_dazhong_item_distance_500).performClick();
		// Picking a radius dismisses the popup and sets the field to null.
		assertEquals(null, activity.popupWindow);
		waitFor(() -> activity.businesses.size() == 2);
		assertTrue(nearestFirstWithin(activity, 500));

		activity.titleBar.moreIcon.performClick();
		activity.popupWindow.getContentView().findViewById(R.id.convenient_dazhong_item_distance_5000).performClick();
		// Checking distance and pageIndex as well ties the wait to the 5000 m reload rather than
		// the earlier 500 m list; it ends once the first page has loaded and pageIndex is 2.
		waitFor(() -> activity.businesses.size() == 10 && activity.distance == 5000 && activity.pageIndex == 2);
		pull(activity.listView, activity.businesses.size() - 1, -200);
		waitFor(() -> activity.businesses.size() == 15);
		assertTrue(nearestFirstWithin(activity, 5000));

		// nothing of the kind within 500 m: the empty state
		ConvenientDaZhongActivity hotels = open("酒店");
		waitFor(() -> hotels.businesses.size() == 1);
		hotels.titleBar.moreIcon.performClick();
		hotels.popupWindow.getContentView().findViewById(R.id.convenient_dazhong_item_distance_500).performClick();
		waitFor(() -> hotels.getString(R.string.common_data_empty).equals(hotels.errorView.titleView.getText().toString()));
		assertEquals(View.VISIBLE, hotels.errorView.getVisibility());
		// The empty state shows no retry button.
		assertFalse(hotels.errorView.retryButton.getVisibility() == View.VISIBLE);
	}
}
