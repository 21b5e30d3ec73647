/*
 * Tests the door step, where the user picks period, building, unit and room from the nested room
 * data in the data extra. Each of the qiqu, floor and unit rows opens an AlertDialog list. The
 * room row opens a searchable list of the chosen unit's rooms. Picking another unit must drop the
 * chosen room. Confirming with a room makes the logged-in user a resident and returns to the user
 * tab.
 */
package net.taltario.activity.user.complete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.cn.taltario.util.ParamSigner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.frame.core.MainTabActivity;
import net.taltario.model.QIQUInfo;
import net.taltario.user.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class UserCompleteDoorActivityTest extends ServerTestCase {

	/** The rooms of Green Garden's first building as the server numbers them. */
	private static UserCompleteDoorActivity open() {
		// Both units have a room 101 under different ids, so a room is told apart by its id, not
		// by its number.
		ArrayList<QIQUInfo> data = new Gson().fromJson("[{period:'Phase 1',builds:[{build:'Building 1',units:["
				+ "{unit:'Unit 1',houseNumbers:[{id:1001,houseNumber:'101'},{id:1002,houseNumber:'102'}]},"
				+ "{unit:'Unit 2',houseNumbers:[{id:1011,houseNumber:'101'}]}]}]}]",
				new TypeToken<ArrayList<QIQUInfo>>() { }.getType());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCompleteDoorActivity.class);
		return open(UserCompleteDoorActivity.class, intent.putExtra("data", data));
	}

	/** Opens the choice dialog of a row and picks the entry at which. */
	private static void choose(UserCompleteDoorActivity activity, int rowId, int which) {
		activity.findViewById(rowId).performClick();
		// The dialog the click opened is taken from the shadow's latest alert dialog, and its list
		// is clicked through a row view built for the entry.
		ListView list = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
		list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
	}

	private static void chooseRoom(UserCompleteDoorActivity activity, String search, int position) {
		// The rows are chosen in this order because each list is filled from the choice above it.
		choose(activity, R.id.qiqu_layout, 0);
		choose(activity, R.id.floor_layout, 0);
		choose(activity, R.id.unit_layout, 0);
		activity.findViewById(R.id.room_layout_normal).performClick();
		// The search text filters the room list, so the position below counts within the filtered
		// rooms.
		activity.roomSearch.setText(search);
		// A null view is passed, so the room click works from the position alone.
		activity.roomListView.performItemClick(null, position, position);
	}

	@Test
	public void roomIsSearchedInItsUnitAndDroppedWhenTheUnitChanges() throws Exception {
		UserCompleteDoorActivity activity = open();
		chooseRoom(activity, "2", 0);
		// Searching '2' in Unit 1 leaves 102 out of 101 and 102, so the filter matches part of the
		// number.
		assertEquals(Arrays.asList("102"), activity.roomNumbers);
		assertEquals("102", activity.roomInfo.getText().toString());
		// The chosen room is kept by its house id, 1002, not by its number.
		assertEquals(1002, activity.selectedHouse);

		choose(activity, R.id.unit_layout, 1);
		// Choosing Unit 2 clears the room text, because the room chosen in Unit 1 no longer
		// applies.
		assertEquals("", activity.roomInfo.getText().toString());
		activity.verifyButton.performClick();
		// Without a room, the confirm button just shows this prompt.
		assertEquals(activity.getString(R.string.complete_please_choose_room), toast());
	}

	@Test
	public void finishMakesTheUserAResidentAndOpensTheUserTab() throws Exception {
		// A new account is created and logged in so the server can later report that user as a
		// resident.
		int userId = server.accounts.create("13900000003", ParamSigner.encrypt("secret3")).id();
		UserSession session = login("13900000003", "secret3");
		UserCompleteDoorActivity activity = open();
		// With an empty search, position 1 is room 102 of Unit 1.
		chooseRoom(activity, "", 1);
		activity.verifyButton.performClick();
		// After confirming, the session's user info is refreshed from the server, so the test
		// waits for its user type.
		waitFor(() -> "RESIDENT".equals(session.getUserInfo().userType));
		assertEquals("Green Garden", session.getUserInfo().communityName);
		assertTrue(server.homeApi.isResident(userId));
		Intent next = started(MainTabActivity.class);
		// The main screen is started with the user tab selected through tab_tag.
		assertEquals("user", next.getStringExtra("tab_tag"));
	}
}
