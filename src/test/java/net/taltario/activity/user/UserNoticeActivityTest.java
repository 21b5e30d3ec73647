/*
 * Tests the notice list page. It covers paged loading, pull-up for more and pull-down to refresh,
 * opening a notice's link, the empty, offline and server-error states of the error view, and the
 * redirect for an account without a home. The server's notices drive the row counts, and changes
 * to server.seed decide what the next request gets.
 */
package net.taltario.activity.user;

import static net.taltario.activity.user.UserTestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.cn.taltario.util.ParamSigner;
import com.google.gson.JsonArray;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.browse.CommonBrowseActivity;
import net.taltario.activity.user.complete.UserCompleteCityActivity;

import org.junit.Test;

public class UserNoticeActivityTest extends ServerTestCase {
	UserNoticeActivity activity;

	private void open() {
		activity = open(UserNoticeActivity.class, null);
	}

	/**
	 * Counts the adapter's rows, which grow with each loaded page.
	 */
	private int rows() {
		return activity.adapter.getCount();
	}

	private String errorTitle() {
		return activity.errorView.titleView.getText().toString();
	}

	@Test
	public void noticesArePagedLoadMoreEndsAndRefreshStartsAgain() throws Exception {
		login();
		open();
		waitFor(() -> rows() == 10);
		// Pulling up from the last row loads the next page: the server's notices fill one page of
		// 10 and leave one row for the next.
		pull(activity.listView, rows() - 1, -200);
		waitFor(() -> rows() == 11);
		// A third pull finds nothing more and only shows a toast.
		pull(activity.listView, rows() - 1, -200);
		waitFor(() -> string(R.string.common_data_no_more).equals(toast()));
		// Pulling down from row 0 replaces the list with the first page again, so the count falls
		// back from 11 to 10.
		pull(activity.listView, 0, 200);
		waitFor(() -> rows() == 10 && !activity.listView.isRefreshing());
		assertEquals("停水通知", activity.notifications.get(0).title);
		assertEquals(2, activity.pageIndex);
	}

	@Test
	public void aNoticeWithALinkOpensInTheBrowserAndOneWithoutDoesNothing() throws Exception {
		login();
		open();
		waitFor(() -> rows() == 10);
		activity.adapter.getView(0, null, activity.listView.getRefreshableView()).findViewById(R.id.user_notice_item_ly).performClick();
		Intent page = started(CommonBrowseActivity.class);
		// The browser gets a page address built from the test server's url and the notice's id.
		assertEquals(server.url() + "/notice/page/?id=1", page.getStringExtra("htmlUrl"));
		activity.adapter.getView(1, null, activity.listView.getRefreshableView()).findViewById(R.id.user_notice_item_ly).performClick();
		// The second notice has no link, so clicking it starts nothing.
		assertNull(nextStarted());
	}

	@Test
	public void emptyOfflineAndServerErrorStates() throws Exception {
		login();
		// An empty notices array makes the server answer with no rows. The page then shows the
		// empty title with no retry button.
		server.seed.add("notices", new JsonArray());
		open();
		waitFor(() -> activity.errorView.getVisibility() == View.VISIBLE);
		assertEquals(string(R.string.common_data_empty), errorTitle());
		assertEquals(View.GONE, activity.errorView.retryButton.getVisibility());

		// Offline, the net error is shown as soon as the page opens, so no wait is needed.
		online(false);
		open();
		assertEquals(string(R.string.common_net_error), errorTitle());
		online(true);
		// With the notices seed removed, the server answers with an error. Retry then leads to the
		// server-error title, and the retry button becomes a refresh button.
		server.seed.remove("notices");
		activity.errorView.retryButton.performClick();
		waitFor(() -> string(R.string.common_server_error).equals(errorTitle()));
		assertEquals(string(R.string.common_refresh), activity.errorView.retryButton.getText().toString());
	}

	@Test
	public void aUserNotYetResidentIsSentToCompleteTheHome() throws Exception {
		// A new account that has not completed its home gets the complete tip instead of notices,
		// and the tip's button opens the city step.
		server.accounts.create("13900000009", ParamSigner.encrypt("pw9"));
		login("13900000009", "pw9");
		open();
		waitFor(() -> activity.errorView.getVisibility() == View.VISIBLE);
		assertEquals(string(R.string.complete_tip_title), errorTitle());
		activity.errorView.retryButton.performClick();
		started(UserCompleteCityActivity.class);
	}
}
