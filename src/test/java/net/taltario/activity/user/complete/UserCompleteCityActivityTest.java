package net.taltario.activity.user.complete;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.user.UserAddressActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UserCompleteCityActivityTest extends ServerTestCase {

	@Test
	public void listsTheOpenCitiesAndOpensTheCommunitiesOfTheChosenOne() throws Exception {
		UserAddressActivityTest.login("13800000001", "secret1");
		UserCompleteCityActivity activity = Robolectric.buildActivity(UserCompleteCityActivity.class).setup().get();
		waitFor(() -> activity.cities.size() == 2);
		assertEquals("Beijing", ((TextView) activity.findViewById(R.id.complete_gps_city)).getText().toString());
		assertEquals("Shanghai", activity.cities.get(1).name);

		ListView list = (ListView) activity.findViewById(R.id.complete_city_listview);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UserCompleteCommunityActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("cityId", 0));
	}
}
