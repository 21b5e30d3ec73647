package net.taltario;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

/**
 * Base of the tests that run the app against the stand-in server: a fresh server on a free loopback
 * port for each test, the app pointed at it by the taltario.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start(0);
		System.setProperty("taltario.server", server.url());
	}

	/** The app's singletons outlive a Robolectric test: each test starts the app afresh. */
	@After
	public void stopServer() throws Exception {
		System.clearProperty("taltario.server");
		server.stop();
		for (String name : new String[] { "net.taltario.user.UserSession", "net.taltario.user.ListenerRegistry",
				"net.taltario.user.VersionChecker", "net.taltario.frame.core.TabCheckRegistry",
				"com.cn.taltario.util.notification.NotificationHelper", "com.cn.taltario.util.prefs.PrefsHelper" }) {
			Field instance = Class.forName(name).getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	/** Idles the main looper, where the HTTP answers arrive, until the condition holds (10 s at most). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}
}
