/*
 * Exercises the tagged post list: paging, the row actions, and the states shown when the list is
 * empty, failed or offline. Each list is opened by tag and mark through the static open helper.
 * Row views are built fresh through the adapter, so the clicks run its handlers. Actions that need
 * a user start the login screen until login() is called. Liking works both from the row and
 * through a result from the browser.
 */
package net.taltario.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.browse.CommonPicBrowseActivity;
import net.taltario.activity.user.UserLoginActivity;
import net.taltario.model.UserFunInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class IndexFunActivityTest extends ServerTestCase {

	/**
	 * Static so other tests can open the list for a tag and a mark; both travel as intent extras.
	 */
	static IndexFunActivity open(String tag, String mark) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexFunActivity.class)
				.putExtra("tag", tag).putExtra("mark", mark);
		return open(IndexFunActivity.class, intent);
	}

	/**
	 * Builds a fresh row view for the position through the adapter and returns its child with the
	 * given id.
	 */
	private static View row(IndexFunActivity fun, int position, int id) {
		return fun.adapter.getView(position, null, fun.listView.getRefreshableView()).findViewById(id);
	}

	@Test
	public void listLoadsMorePagesAndItsRowsShareCommentShowPicturesAndLike() throws Exception {
		IndexFunActivity fun = open("flea_market", "all");
		waitFor(() -> fun.items.size() == 5);
		// Paging: the first load gives 5 items and one pull-up adds 1, making 6. A further pull
		// finds nothing, toasts the no-more message and leaves 6.
		new FunRefreshListener(fun).onPullUpToRefresh(fun.listView);
		waitFor(() -> fun.items.size() == 6);
		new FunRefreshListener(fun).onPullUpToRefresh(fun.listView);
		waitFor(() -> fun.getString(R.string.common_data_no_more).equals(toast()));
		assertEquals(6, fun.items.size());

		// While logged out, the like button starts login instead of sending.
		row(fun, 0, R.id.index_dyn_item_action_support).performClick();
		started(UserLoginActivity.class);
		row(fun, 0, R.id.index_dyn_item_action_share).performClick();
		// The share intent travels inside a chooser as EXTRA_INTENT, and its text ends with the
		// first post's detailUrl.
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(fun.items.get(0).detailUrl));
		row(fun, 0, R.id.index_dyn_item_imgs).performClick();
		assertEquals(2, started(CommonPicBrowseActivity.class).getStringArrayListExtra("picUrls").size());
		row(fun, 0, R.id.index_dyn_item_action_comment).performClick();
		// The comment button opens the post for result 1012, carrying post id 1 and the
		// menu_market title for the flea_market tag.
		ShadowActivity.IntentForResult detail = shadowOf(fun).getNextStartedActivityForResult();
		assertEquals(1012, detail.requestCode);
		assertEquals(1L, ((UserFunInfo) detail.intent.getSerializableExtra("indexDynamicInfo")).id);
		assertEquals(fun.getString(R.string.menu_market), detail.intent.getStringExtra("htmlTitle"));

		login();
		row(fun, 0, R.id.index_dyn_item_action_support).performClick();
		// Once logged in, the same tap sends the like: the row turns liked with a count of 1, and
		// the server's post 1 records one like.
		waitFor(() -> fun.items.get(0).isLiked);
		assertEquals(1, fun.items.get(0).likeCount);
		assertEquals(1, server.feedApi.post(1).getAsJsonArray("likes").size());
		// liked in the browser: its result code is the post's id
		shadowOf(fun).receiveResult(detail.intent, 2, null);
		assertTrue(fun.items.get(1).isLiked);
	}

	@Test
	public void ownPostsNeedLoginAndEmptyOfflineAndFailedListsSayWhy() throws Exception {
		IndexFunActivity fun = open("carpool", "all");
		waitFor(() -> fun.items.size() == 1);
		// The second right icon opens a popup. Its shopmall_pop_window_address entry switches to
		// the user's own posts, which first asks for login.
		fun.findViewById(R.id.titlebar_right_iv_2).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.shopmall_pop_window_address).performClick();
		started(UserLoginActivity.class);

		login();
		fun.findViewById(R.id.titlebar_right_iv_2).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.shopmall_pop_window_address).performClick();
		waitFor(() -> fun.errorView.getVisibility() == View.VISIBLE);
		// After login the mark is "own", and this user has no carpool posts, so the error view
		// replaces the rows.
		assertEquals("own", fun.mark);
		assertEquals(fun.getString(R.string.flea_list_empty_tip), fun.errorView.messageView.getText().toString());
		assertEquals(fun.getString(R.string.pulish), fun.errorView.retryButton.getText().toString());
		fun.errorView.retryButton.performClick();
		// On an empty own list, the button starts publishing for result 1010 and passes the
		// current tag as "extra".
		ShadowActivity.IntentForResult publish = shadowOf(fun).getNextStartedActivityForResult();
		assertEquals(1010, publish.requestCode);
		assertEquals("carpool", publish.intent.getStringExtra("extra"));

		// A tag the server does not know ends in the server-error title, not the empty tip.
		IndexFunActivity failed = open("no_such_list", "all");
		waitFor(() -> failed.errorView.getVisibility() == View.VISIBLE);
		assertEquals(failed.getString(R.string.common_server_error), failed.errorView.titleView.getText().toString());

		online(false);
		IndexFunActivity offline = open("carpool", "all");
		// Offline, the net error shows as soon as the screen opens, with no wait.
		assertEquals(offline.getString(R.string.common_net_error), offline.errorView.titleView.getText().toString());
		online(true);
		offline.errorView.retryButton.performClick();
		waitFor(() -> offline.items.size() == 1);
	}
}
