/*
 * Tests the city step of completing a home. The screen loads the open cities from the server,
 * shows the located city in its header, and a click on a city row starts the community step with
 * that city's id.
 */
package net.taltario.activity.user.complete;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import net.taltario.R;
import net.taltario.ServerTestCase;

import org.json.JSONObject;
import org.junit.Test;

public class UserCompleteCityActivityTest extends ServerTestCase {

	@Test
	public void listsTheOpenCitiesAndOpensTheCommunitiesOfTheChosenOne() throws Exception {
		login();
		UserCompleteCityActivity activity = open(UserCompleteCityActivity.class, null);
		// The wait covers the city request; the server has two open cities.
		waitFor(() -> activity.cities.size() == 2);
		assertEquals("北京", text(activity.findViewById(R.id.complete_gps_city)));
		assertEquals("上海", activity.cities.get(1).name);
		// A success with no list adds no city.
		new OpenCityCallback(activity).onSuccess(200, null, new JSONObject("{status:SUCCESS}"));
		assertEquals(2, activity.cities.size());

		ListView list = (ListView) activity.findViewById(R.id.complete_city_listview);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent next = started(UserCompleteCommunityActivity.class);
		// The city goes on as the cityId int extra, 310100 for the second listed city.
		assertEquals(310100, next.getIntExtra("cityId", 0));
	}
}
