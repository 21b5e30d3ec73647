/*
 * Tests what the application does on start: it sets up the image loader, locates the user's city
 * into the session's LocationInfo and asks for the latest version. The test then runs onCreate
 * again with province and city set as system properties, to check how the names are trimmed and
 * the city id is found. Finally it feeds the location listener failed answers.
 */
package net.taltario.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.location.AMapLocation;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.taltario.ServerTestCase;
import net.taltario.model.LocationInfo;
import net.taltario.user.UserSession;
import net.taltario.user.VersionChecker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class InitApplicationTest extends ServerTestCase {

	@Test
	public void theStartSetsUpImagesLocatesTheCityAndChecksTheVersion() throws Exception {
		InitApplication app = (InitApplication) RuntimeEnvironment.getApplication();
		assertTrue(ImageLoader.getInstance().isInited());
		LocationInfo location = UserSession.getInstance().location;
		waitFor(() -> "北京".equals(location.cityName));
		// The default location gives the city id 110100.
		assertEquals(110100, location.cityId);

		// a start pointed at the server, somewhere else: the suffixes go, the city code follows the name
		VersionChecker.getInstance(app).latestVersion = null;
		System.setProperty("taltario.location.province", "江苏省");
		System.setProperty("taltario.location.city", "苏州市");
		try {
			app.onCreate();
			waitFor(() -> "苏州".equals(location.cityName) && VersionChecker.getInstance(app).latestVersion != null);
		} finally {
			// The properties are cleared so that later starts use the default location.
			System.clearProperty("taltario.location.province");
			System.clearProperty("taltario.location.city");
		}
		assertEquals("江苏", location.provinceName);
		assertEquals(320500, location.cityId);

		// a failed request, with no fix or no names, keeps the city and the updates
		app.onCreate();
		// A null location and one without names are both ignored, so the city from the previous
		// start stays.
		app.locationListener.onLocationChanged((AMapLocation) null);
		app.locationListener.onLocationChanged(new AMapLocation("lbs", null, null, 0, 0));
		assertEquals("苏州", location.cityName);
		// The location manager is still set after the failed answers.
		assertTrue(app.locationManager != null);
	}
}
