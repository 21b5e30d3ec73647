/*
 * Shared base for app tests against a StandInServer. A class-level hook starts the first server
 * and publishes its address in the taltario.server system property. Each test restarts the server
 * on the same port, and after each test the app's windows, image loader, HTTP threads and
 * singletons are torn down. The static helpers wrap Robolectric's looper, toast, dialog and
 * started-activity shadows so subclasses can drive screens and wait for asynchronous answers.
 */
package net.taltario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.taltario.http.HttpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.taltario.user.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * Base of the tests that run the app against the stand-in server: a fresh server for each test, on one
 * free loopback port, the app pointed at it by the taltario.server setting; and the steps the tests share.
 * The last test's server keeps answering until the next test's begins, so that the app's start work,
 * which runs before each test, reaches a server too.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
	/**
	 * The server that is currently answering, shared by every test class in the JVM; it is static
	 * so it lasts from the end of one test to the start of the next.
	 */
	private static StandInServer running;
	/**
	 * The same object as running, exposed so the current test can seed or inspect the server's
	 * data.
	 */
	protected StandInServer server;
	/**
	 * The network info captured the first time online is called, kept so that online(true) can
	 * restore it.
	 */
	private NetworkInfo network;

	@BeforeClass
	public static void pointTheAppAtTheServer() throws Exception {
		// Only the first test class starts a server; later classes find it still running and reuse
		// it.
		if (running == null) {
			running = StandInServer.start(0);
			System.setProperty("taltario.server", running.url());
		}
	}

	/** Also: ToastUtil skips a repeated message, so each test starts with none shown; and with an SD card. */
	@Before
	public void startServer() throws Exception {
		// Restarting on the same port keeps the address the app was already given valid, and
		// stopping first releases that port for the new server.
		int port = running.port();
		running.stop();
		server = running = StandInServer.start(port);
		System.setProperty("taltario.server", server.url());
		// lastMessage is a private static field, so it is reached by reflection and set with a
		// null receiver.
		Field last = com.cn.taltario.view.ToastUtil.class.getDeclaredField("lastMessage");
		last.setAccessible(true);
		last.set(null, "");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * The app's singletons outlive a Robolectric test: each test starts the app afresh. Its windows
	 * close, and no picture or HTTP answer of this test reaches the main looper of the next: a
	 * countdown or answer that lays out an old window there fails the next test's start.
	 */
	@After
	public void resetApp() throws Exception {
		// WindowManagerGlobal is a hidden framework class, so its instance and its mViews list of
		// root views are reached by reflection.
		Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
		Field views = windows.getClass().getDeclaredField("mViews");
		views.setAccessible(true);
		// toArray takes a copy first because each removeView changes mViews while the loop runs;
		// the true argument asks for immediate removal.
		for (Object root : ((java.util.List<?>) views.get(windows)).toArray()) {
			windows.getClass().getMethod("removeView", View.class, boolean.class).invoke(windows, root, true);
		}
		// Stops the image loader so that no pending load delivers a picture into the next test.
		ImageLoader.getInstance().destroy();
		Field http = HttpUtil.class.getDeclaredField("mAsyncHttpClient");
		http.setAccessible(true);
		AsyncHttpClient client = (AsyncHttpClient) http.get(null);
		// Shutting down the shared client's pool interrupts requests still in flight, and the new
		// cached pool lets the next test's requests run.
		client.getThreadPool().shutdownNow();
		client.setThreadPool(Executors.newCachedThreadPool());
		// Each listed class keeps its singleton in a static field named instance; nulling it keeps
		// this test's state out of the next one.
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
		// The deadline uses wall-clock time, not the looper's clock, because HTTP answers come
		// from real threads.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Each pass runs what has already reached the main looper, then sleeps 10 ms so
			// background threads can post more.
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}

	/** Lets the main looper's clock run on, with the delayed work due meanwhile. */
	public static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/** Logs the user in through the app's session and waits for the server's answer. */
	public static UserSession login(String phone, String password) throws Exception {
		UserSession session = UserSession.getInstance();
		// Clearing the flag first stops a session that is already logged in from ending the wait
		// before this login's answer arrives.
		session.loggedIn = false;
		session.login(phone, password);
		waitFor(() -> session.loggedIn);
		return session;
	}

	/** Logs the seeded resident in. */
	public static UserSession login() throws Exception {
		return login("13800000001", "secret1");
	}

	public static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** The text ToastUtil showed last, or null. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// The message is read from the toast_text view inside the toast's own view, not from a
		// plain toast text.
		return toast == null ? null : text(toast.getView().findViewById(R.id.toast_text));
	}

	/** A view of the dialog shown last. */
	public static View inDialog(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** The next screen started anywhere in the app, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The next screen started, which must be of the given class. */
	public static Intent started(Class<?> screen) {
		Intent intent = nextStarted();
		// This also fails when nothing was started, and the message then prints null for the
		// intent.
		if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + screen.getSimpleName() + " to start, not " + intent);
		}
		return intent;
	}

	/** Waits, the clock running on, for the app to start a screen, which must be of the given class. */
	public static Intent awaitStarted(Class<?> screen) throws Exception {
		waitFor(() -> {
			// Moving the looper clock 300 ms on each pass lets delayed starts fall due while
			// waiting.
			idle(300);
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
		});
		return started(screen);
	}

	/** Starts the screen with the intent (may be null) and brings it up to resumed. */
	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup takes the activity through create, start, post-create, resume and visible, so the
		// returned screen is ready for clicks.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the next screen started, which must be of the given class. */
	public static <T extends Activity> T openStarted(Class<T> screen) {
		return open(screen, started(screen));
	}

	/** Takes the device off the network, or back on. */
	public void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The first call keeps the real network info, so switching back on restores that same
		// object.
		if (network == null) {
			network = cm.getActiveNetworkInfo();
		}
		// With no active network, callers of getActiveNetworkInfo get null and see the device as
		// offline.
		shadowOf(cm).setActiveNetworkInfo(on ? network : null);
	}

	/** Scrolls the list to the row at position and drags it by dy pixels (down > 0), as a finger would. */
	public static void pull(PullToRefreshListView view, int position, float dy) {
		view.getRefreshableView().setSelection(position);
		idle(100);
		long now = SystemClock.uptimeMillis();
		// The finger goes down at y 300, moves half of dy and then all of it in 10 ms steps, and
		// lifts; for dy -200 the y values are 300, 200, 100 and 100.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, 300 + dy / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, 300 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 50, 300 + dy, 0));
	}
}
