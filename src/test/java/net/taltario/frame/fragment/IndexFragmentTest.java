/*
 * Drives the home tab, the first tab of the main screen, through its pull-to-refresh list. The
 * list holds a header (ad banner and paged icon grids), five feed rows and a footer. loaded()
 * waits for all seven adapter rows; the tap helpers then build row and icon views straight from
 * the adapters, click them, and check which screen started and with what extras. Other parts cover
 * the offline path, which shows the saved copy without the error view, and the folding menu with
 * its call sheet, whose property entry turns on only after login and a refresh.
 */
package net.taltario.frame.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cn.taltario.ViewIds;
import com.cn.taltario.view.AdSlideView;
import com.cn.taltario.view.folding.FoldingUpPaneLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.browse.CommonBrowseActivity;
import net.taltario.activity.convenient.ConvenientDaZhongActivity;
import net.taltario.activity.index.IndexFeedDetailActivity;
import net.taltario.activity.index.IndexFunActivity;
import net.taltario.activity.user.UserLoginActivity;
import net.taltario.frame.core.MainTabActivity;
import net.taltario.model.AdInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class IndexFragmentTest extends ServerTestCase {

	/** The home tab, the main screen's first. */
	private static MainTabActivity open() throws Exception {
		return open(MainTabActivity.class, null);
	}

	/**
	 * Returns the pull-to-refresh wrapper; callers use getRefreshableView() to reach the inner
	 * ListView and its adapter.
	 */
	private static PullToRefreshListView list(MainTabActivity home) {
		return (PullToRefreshListView) home.findViewById(R.id.index_dyn_listview);
	}

	/** Opens the home tab and waits for its five feeds (the list also holds a header and a footer). */
	private static MainTabActivity loaded() throws Exception {
		MainTabActivity home = open();
		// The adapter is null until the first load sets it, so it is checked before its count.
		// Seven rows means header, five feeds and footer.
		waitFor(() -> list(home).getRefreshableView().getAdapter() != null && list(home).getRefreshableView().getAdapter().getCount() == 7);
		return home;
	}

	/**
	 * Each call builds a fresh header view from adapter position 0 rather than reading one that is
	 * already laid out.
	 */
	private static View header(MainTabActivity home) {
		return list(home).getRefreshableView().getAdapter().getView(0, null, list(home).getRefreshableView());
	}

	/** The icon pages of the header, made by measuring it. */
	private static ViewPager iconPages(MainTabActivity home) {
		View header = header(home);
		// An exact width with unbounded height makes the header lay out its icon pager; without a
		// measure pass the pager has no GridView page children to tap.
		header.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return (ViewPager) header.findViewById(R.id.index_bottom_list_header_icon);
	}

	/**
	 * Pages are told apart by how many icons they hold, not by index, so a count that matched two
	 * pages would click on both. For example, tapIcon(pages, 8, 4) clicks the fifth icon of the
	 * eight-icon page.
	 */
	private static void tapIcon(ViewPager pages, int iconsOnPage, int position) {
		for (int i = 0; i < pages.getChildCount(); i++) {
			GridView page = (GridView) pages.getChildAt(i);
			if (page.getAdapter().getCount() == iconsOnPage) {
				page.getAdapter().getView(position, null, page).findViewById(R.id.index_home_icons_ly).performClick();
			}
		}
	}

	/**
	 * Adds 1 to skip the header row, so feed 0 is adapter position 1.
	 */
	private static void tapFeed(MainTabActivity home, int position) {
		ListView list = list(home).getRefreshableView();
		list.getAdapter().getView(position + 1, null, list).findViewById(R.id.index_dyn_item_ly).performClick();
	}

	@Test
	public void homeShowsBannersIconPagesAndFeedsAndOfflineItsSavedCopy() throws Exception {
		MainTabActivity home = loaded();
		assertEquals(View.VISIBLE, header(home).findViewById(R.id.index_bottom_list_header_ad).getVisibility());
		ViewPager pages = iconPages(home);
		assertEquals(2, pages.getAdapter().getCount());
		assertEquals(View.VISIBLE, header(home).findViewById(R.id.index_bottom_list_header_icon_indicator).getVisibility());

		// Starts a reload and waits until it stops, so the refresh has finished before the offline
		// part begins.
		list(home).setRefreshing();
		assertTrue(list(home).isRefreshing());
		waitFor(() -> !list(home).isRefreshing());

		// The finally block restores connectivity, so a failed assertion cannot leave later tests
		// offline.
		online(false);
		try {
			MainTabActivity offline = open();
			// Offline, the list still has all seven rows and the banner, which can only come from
			// the copy kept after the earlier online load.
			assertEquals(7, list(offline).getRefreshableView().getAdapter().getCount());
			assertEquals(View.VISIBLE, header(offline).findViewById(R.id.index_bottom_list_header_ad).getVisibility());
			assertEquals(View.GONE, offline.findViewById(R.id.index_error).getVisibility());
		} finally {
			online(true);
		}
	}

	@Test
	public void bannerIconsAndFeedsOpenTheirScreens() throws Exception {
		MainTabActivity home = loaded();
		((AdSlideView) header(home).findViewById(R.id.index_bottom_list_header_ad)).itemClickListener.onIndexChanged(0);
		assertEquals("社区夏日市集", ((AdInfo) started(CommonBrowseActivity.class).getSerializableExtra("adInfo")).title);

		ViewPager pages = iconPages(home);
		tapIcon(pages, 1, 0);
		assertTrue(started(CommonBrowseActivity.class).getStringExtra("htmlUrl").endsWith("/api/home/page/?name=rules"));
		tapIcon(pages, 8, 0);
		assertEquals("flea_market", started(IndexFunActivity.class).getStringExtra("tag"));
		tapIcon(pages, 8, 4);
		// Icon 4 on the eight-icon page needs a logged-in user, so a visitor is sent to login.
		started(UserLoginActivity.class);
		tapIcon(pages, 8, 6);
		assertEquals(home.getString(R.string.convenient_clean),
				started(ConvenientDaZhongActivity.class).getStringExtra("category"));

		tapFeed(home, 0);
		assertEquals("news", ((net.taltario.model.UserFunInfo) started(IndexFeedDetailActivity.class)
				.getSerializableExtra("userFunInfo")).feedId);
		tapFeed(home, 2);
		assertEquals("carpool", started(IndexFunActivity.class).getStringExtra("tag"));
		tapFeed(home, 4);
		assertTrue(started(CommonBrowseActivity.class).getStringExtra("htmlUrl").endsWith("name=summer_tips"));
		// Feed 3 switches to the shop tab by starting MainTabActivity with a "tab_tag" extra. The
		// main looper is idled first so that work posted by the click runs before started() looks
		// for that intent.
		tapFeed(home, 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("shopmall", started(MainTabActivity.class).getStringExtra("tab_tag"));
	}

	@Test
	public void menuFoldsOpenAndShutAndCallButtonDialsTheChosenNumber() throws Exception {
		MainTabActivity root = loaded();
		FoldingUpPaneLayout menu = (FoldingUpPaneLayout) root.findViewById(R.id.drawer_layout);
		View mark = root.findViewById(R.id.index_dyn_mark);
		// With the menu already shut, the title-bar back button keeps it shut and leaves the mark
		// overlay visible.
		root.findViewById(ViewIds.titleBack).performClick();
		assertFalse(menu.isExpanded());
		assertEquals(View.VISIBLE, mark.getVisibility());
		mark.performClick();
		assertTrue(menu.isExpanded());
		root.findViewById(ViewIds.titleBack).performClick();
		// The neighbor entry keeps the pane expanded and hides the mark. The list screen is
		// expected only after the test advances 200 ms.
		root.findViewById(R.id.index_menu_neighbor).performClick();
		assertTrue(menu.isExpanded());
		assertEquals(View.GONE, mark.getVisibility());
		idle(200);
		Intent list = started(IndexFunActivity.class);
		assertEquals("neighbors_home", list.getStringExtra("tag"));
		assertEquals("all", list.getStringExtra("mark"));

		// a visitor has no community, so no property to call
		root.findViewById(ViewIds.titleMoreIcon).performClick();
		// In this sheet, user_avatar_choose_photo is the property-call entry and
		// user_avatar_choose_camera is the other call entry.
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertFalse(sheet.findViewById(R.id.user_avatar_choose_photo).isEnabled());
		sheet.findViewById(R.id.user_avatar_choose_camera).performClick();
		// Tapping the other entry starts an intent with a tel: data string and closes the sheet.
		assertEquals("tel:4000000000", nextStarted().getDataString());
		assertFalse(sheet.isShowing());

		login();
		// After login the list is refreshed and awaited, so the sheet opened next is built from
		// data loaded for the logged-in user.
		list(root).setRefreshing();
		waitFor(() -> !list(root).isRefreshing());
		root.findViewById(ViewIds.titleMoreIcon).performClick();
		View property = inDialog(R.id.user_avatar_choose_photo);
		assertTrue(property.isEnabled());
		property.performClick();
		Intent dial = nextStarted();
		// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:01088886666", dial.getDataString());
	}
}
