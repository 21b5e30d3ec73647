/*
 * Tests the community step. Opened with a cityId extra, the screen lists that city's communities
 * and filters them as text is typed into the search field. Choosing one fetches its rooms and
 * passes them to the door step, or refuses with a toast when there are none. A failed first load
 * shows the error page. Its retry repeats the request, here against a second server whose URL is
 * put into the taltario.server system property.
 */
package net.taltario.activity.user.complete;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.model.QIQUInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.server.Reply;
import standin.server.StandInServer;

public class UserCompleteCommunityActivityTest extends ServerTestCase {

	private static UserCompleteCommunityActivity open(int cityId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCompleteCommunityActivity.class);
		return open(UserCompleteCommunityActivity.class, intent.putExtra("cityId", cityId));
	}

	/** Chooses the only listed community and lets the searching dialog go. */
	private static void chooseOnly(UserCompleteCommunityActivity activity) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.activity_complete_community_listview);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Choosing a community shows a loading dialog while the rooms are fetched; the wait ends
		// when it closes, and the idle lets the next step start.
		waitFor(() -> !activity.loadingDialog.isShowing());
		idle(300);
	}

	@Test
	public void typingFiltersAndChoosingLoadsTheRooms() throws Exception {
		UserCompleteCommunityActivity activity = open(110100);
		waitFor(() -> activity.communities.size() == 3);
		EditText search = (EditText) activity.findViewById(R.id.search_text);
		// Typing 'lake' leaves only 'Lake View' of the three communities, so the match ignores
		// case.
		search.setText("lake");
		waitFor(() -> activity.communities.size() == 1);
		assertEquals("Lake View", activity.communities.get(0).name);

		chooseOnly(activity);
		Intent next = started(UserCompleteDoorActivity.class);
		@SuppressWarnings("unchecked")
		ArrayList<QIQUInfo> rooms = (ArrayList<QIQUInfo>) next.getSerializableExtra("data");
		// The rooms arrive in the data extra as nested period, building, unit and house-number
		// lists; the second house of the first unit is 102.
		assertEquals("102", rooms.get(0).builds.get(0).units.get(0).houseNumbers.get(1).houseNumber);

		// A community without rooms is refused with a notice.
		search.setText("maple");
		waitFor(() -> "Maple Court".equals(activity.communities.get(0).name));
		chooseOnly(activity);
		// A community with an empty room list gets this toast instead of the door step.
		assertEquals(activity.getString(R.string.complete_community_is_empty), toast());
	}

	@Test
	public void failedFirstLoadShowsTheErrorPageWhoseRetryLoads() throws Exception {
		// Every call to the community path fails, so the first load ends on the server error page.
		server.route("/api/commmunity/", call -> Reply.fail("down"));
		UserCompleteCommunityActivity activity = open(110100);
		waitFor(() -> activity.stateHelper.errorView.getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.common_server_error),
				activity.stateHelper.errorView.titleView.getText().toString());

		// A second server without the failing route answers the retry; the property points the app
		// at it, and the finally block stops it.
		StandInServer working = StandInServer.start(0);
		System.setProperty("taltario.server", working.url());
		try {
			activity.stateHelper.errorView.retryButton.performClick();
			waitFor(() -> activity.communities.size() == 3);
			// A successful retry hides the error view again.
			assertEquals(View.GONE, activity.stateHelper.errorView.getVisibility());
		} finally {
			working.stop();
		}
	}
}
