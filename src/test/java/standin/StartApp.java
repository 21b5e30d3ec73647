/*
 * Starts the app the way a device would, with Robolectric in the device's place: the stand-in server
 * on a loopback port (first argument; a free one if none), the app pointed at it by the
 * taltario.server setting, then the application and its launcher screen, on to the main screen.
 * Prints what each screen shows. Not a test: it is run by its main method (see README).
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.taltario.R;
import net.taltario.activity.IntroduceActivity;
import net.taltario.frame.core.MainTabActivity;
import net.taltario.user.UserSession;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


import standin.server.StandInServer;

/**
 * The Robolectric runner sets up the app from its manifest before start runs, so
 * RuntimeEnvironment.getApplication already gives the app's own Application subclass, with its
 * onCreate already called.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	public static void main(String[] args) throws Exception {
		// A first argument that is not a number makes parseInt throw before any server is started.
		StandInServer server = StandInServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		// This is set before runClasses because system properties are shared by the whole JVM, and
		// the app is created inside that run and reads the setting from there.
		System.setProperty("taltario.server", server.url());
		System.out.println("stand-in server on " + server.url());
		Result result = JUnitCore.runClasses(StartApp.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		server.stop();
		// The exit status is 0 only when start passed and 1 otherwise, with the failure traces
		// printed above; System.exit ends the process even if other threads are still running.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		System.out.println("application " + RuntimeEnvironment.getApplication().getClass().getName() + " started");
		// setup() takes the activity through create, start, post-create, resume and visible, so
		// its views are built and any work it posts while starting is queued on the main looper.
		IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
		show("launcher screen", intro);
		// Nothing the launcher posts with a delay runs until the looper is idled, and neither does
		// any network answer handed to the main thread, so the next screen is looked for only
		// after this wait.
		settle(3500);
		// This takes the intent off the shadow's queue of started activities and gives null if the
		// launcher started none within the wait, so the call repeated after the guide's click sees
		// only what that click started.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null) {
			// the first start of this version: the guide; its last page's button goes on
			ViewPager pages = (ViewPager) intro.findViewById(R.id.introduce_imgs);
			System.out.println("guide: " + pages.getAdapter().getCount() + " pages");
			// Pages count from 0, so with 4 pages this selects page 3, the last one.
			pages.setCurrentItem(pages.getAdapter().getCount() - 1);
			show("guide, last page", intro);
			// performClick runs the button's listener at once, so its startActivity is already
			// queued when the next intent is read.
			intro.findViewById(R.id.introduce_last_btn).performClick();
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		// Building MainTabActivity from that intent hands it whatever extras the launcher or the
		// guide put in, as a real start would.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
		settle(3000);
		// The city is read once the 3 s above have passed, so it shows only what the session holds
		// by then.
		System.out.println("located city: " + UserSession.getInstance().getCityName());
		show("main screen", main);
	}

	/** Lets the main looper run for this long, the clock and the network answers with it. */
	private static void settle(long millis) throws InterruptedException {
		// Each round moves Robolectric's clock on 50 ms and runs what falls due, then sleeps 20 ms
		// of real time so threads off the main looper can post their answers. For example, 3500 ms
		// is 70 rounds, which is about 1.4 s of real sleep.
		for (long waited = 0; waited < millis; waited += 50) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	private static void show(String name, Activity activity) {
		System.out.println("---- " + name + " (" + activity.getClass().getSimpleName() + ")");
		// The decor view is the root of the window, so the whole window is walked, not just the
		// activity's content layout.
		print(activity.getWindow().getDecorView());
	}

	/** The texts of the views shown, in order. */
	private static void print(View view) {
		// A view that is INVISIBLE or GONE ends the walk here, together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews too, so their text is printed as well, and empty
		// texts are skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		// Children are visited depth first in their index order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
