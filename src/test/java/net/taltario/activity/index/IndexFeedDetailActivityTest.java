/*
 * Opens the feed detail screen with a hand-built UserFunInfo passed as the "userFunInfo" extra.
 * Entries come grouped by day: each adapter row holds a date and a layout of entry views. A
 * pull-to-refresh in between must reload the days rather than add to them. Tapping an entry starts
 * the browser for a result, with the entry carried in the intent.
 */
package net.taltario.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.model.UserFunInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class IndexFeedDetailActivityTest extends ServerTestCase {

	@Test
	public void showsEntriesByDayDefaultOnTopRefreshesAndOpensAnEntry() throws Exception {
		UserFunInfo feed = new UserFunInfo();
		feed.feedId = "news";
		feed.feedType = "community_news";
		feed.feedCity = "1";
		feed.title = "小区头条";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexFeedDetailActivity.class).putExtra("userFunInfo", feed);
		IndexFeedDetailActivity detail = open(IndexFeedDetailActivity.class, intent);
		waitFor(() -> detail.feedList.size() == 2);
		// The first day's ptime pins the order in which feedList keeps the days.
		assertEquals("2024-06-01", detail.feedList.get(0).ptime);

		// Position 1 is the second day; its row has two entry views, and the first entry's
		// description is checked.
		ViewGroup day = (ViewGroup) detail.adapter.getView(1, null, detail.listView.getRefreshableView());
		assertEquals("2024-06-08", text(day.findViewById(R.id.index_feed_detail_item_date)));
		ViewGroup entries = (ViewGroup) day.findViewById(R.id.index_feed_detail_item_ly);
		assertEquals(2, entries.getChildCount());
		assertEquals("端午包粽子活动", text(entries.getChildAt(0).findViewById(R.id.index_feed_detail_item_desc)));

		// The refresh is started on the list itself. The count staying at two after it ends shows
		// the reload replaced the days.
		detail.listView.setRefreshing();
		waitFor(() -> !detail.listView.isRefreshing());
		assertEquals(2, detail.feedList.size());

		entries.getChildAt(1).performClick();
		ShadowActivity.IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
		// Request code 1012 is the same one IndexFunActivity's comment button uses.
		assertEquals(1012, open.requestCode);
		assertEquals(104L, ((UserFunInfo) open.intent.getSerializableExtra("indexDynamicInfo")).id);
		assertEquals("热门话题", open.intent.getStringExtra("htmlTitle"));
		assertTrue(open.intent.getBooleanExtra("showAction", false));
	}
}
