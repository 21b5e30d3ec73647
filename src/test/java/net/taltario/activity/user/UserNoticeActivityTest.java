package net.taltario.activity.user;

import static net.taltario.activity.user.UserTestSupport.login;
import static net.taltario.activity.user.UserTestSupport.nextStarted;
import static net.taltario.activity.user.UserTestSupport.string;
import static net.taltario.activity.user.UserTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cn.taltario.util.ParamSigner;
import com.google.gson.JsonArray;

import java.time.Duration;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.browse.CommonBrowseActivity;
import net.taltario.activity.user.complete.UserCompleteCityActivity;
import net.taltario.user.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UserNoticeActivityTest extends ServerTestCase {
	UserNoticeActivity activity;

	@Before
	public void reset() throws Exception {
		UserTestSupport.reset();
	}

	private void open() {
		activity = Robolectric.buildActivity(UserNoticeActivity.class).setup().get();
	}

	private int rows() {
		return activity.adapter.getCount();
	}

	/** Scrolls to the list's start (dy > 0) or end and drags it by dy pixels, as a finger would. */
	private void pull(float dy) {
		activity.listView.d.setSelection(dy > 0 ? 0 : rows() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long now = SystemClock.uptimeMillis();
		View list = activity.listView;
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, 300 + dy / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, 300 + dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 50, 300 + dy, 0));
	}

	private String errorTitle() {
		return activity.errorView.titleView.getText().toString();
	}

	@Test
	public void noticesArePagedLoadMoreEndsAndRefreshStartsAgain() throws Exception {
		login();
		open();
		waitFor(() -> rows() == 10);
		pull(-200);
		waitFor(() -> rows() == 11);
		pull(-200);
		waitFor(() -> string(R.string.common_data_no_more).equals(toast()));
		pull(200);
		waitFor(() -> rows() == 10 && !activity.listView.isRefreshing());
		assertEquals("停水通知", activity.notifications.get(0).title);
		assertEquals(2, activity.pageIndex);
	}

	@Test
	public void aNoticeWithALinkOpensInTheBrowserAndOneWithoutDoesNothing() throws Exception {
		login();
		open();
		waitFor(() -> rows() == 10);
		activity.adapter.getView(0, null, activity.listView.d).findViewById(R.id.user_notice_item_ly).performClick();
		Intent page = nextStarted();
		assertEquals(CommonBrowseActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.url() + "/notice/page/?id=1", page.getStringExtra("htmlUrl"));
		activity.adapter.getView(1, null, activity.listView.d).findViewById(R.id.user_notice_item_ly).performClick();
		assertNull(nextStarted());
	}

	@Test
	public void emptyOfflineAndServerErrorStates() throws Exception {
		login();
		server.seed.add("notices", new JsonArray());
		open();
		waitFor(() -> activity.errorView.getVisibility() == View.VISIBLE);
		assertEquals(string(R.string.common_data_empty), errorTitle());
		assertEquals(View.GONE, activity.errorView.retryButton.getVisibility());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		open();
		assertEquals(string(R.string.common_net_error), errorTitle());
		shadowOf(cm).setActiveNetworkInfo(online);
		server.seed.remove("notices");
		activity.errorView.retryButton.performClick();
		waitFor(() -> string(R.string.common_server_error).equals(errorTitle()));
		assertEquals(string(R.string.common_refresh), activity.errorView.retryButton.getText().toString());
	}

	@Test
	public void aUserNotYetResidentIsSentToCompleteTheHome() throws Exception {
		server.accounts.create("13900000009", ParamSigner.encrypt("pw9"));
		UserSession.getInstance().login("13900000009", "pw9");
		waitFor(() -> UserSession.getInstance().loggedIn);
		open();
		waitFor(() -> activity.errorView.getVisibility() == View.VISIBLE);
		assertEquals(string(R.string.complete_tip_title), errorTitle());
		activity.errorView.retryButton.performClick();
		assertEquals(UserCompleteCityActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
