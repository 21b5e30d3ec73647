/*
 * Exercises the main tab screen under Robolectric: the four-tab bar, the fragment shown in the
 * content container, and the double-back exit. The test switches tabs three ways: a tap, a
 * "tab_tag" extra sent to the running activity, and startWithTab launching a new instance. After
 * each switch, shown() and selectedTab() read the state back, and the fragment type and the
 * highlighted index must agree.
 */
package net.taltario.frame.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.frame.fragment.ConvenientFragment;
import net.taltario.frame.fragment.IndexFragment;
import net.taltario.frame.fragment.ShopMallFragment;
import net.taltario.frame.fragment.UserFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

public class MainTabActivityTest extends ServerTestCase {

	/**
	 * A tab switch commits its fragment transaction on the main looper, so the looper is idled
	 * first; reading the container before that could return the previous tab's fragment.
	 */
	private static BaseFragment shown(MainTabActivity main) {
		ShadowLooper.idleMainLooper();
		return (BaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_activity_content_ly);
	}

	/**
	 * Returns the index of the one tab whose icon is selected, or -1 if none is. The assertion
	 * inside fails the test if a second selected icon turns up, so two highlighted tabs can never
	 * pass. For example, if only icon 1 is selected the result is 1.
	 */
	private static int selectedTab(TabLayout tabs) {
		int selected = -1;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (((TabView) tabs.getChildAt(i)).icon.isSelected()) {
				assertEquals(-1, selected);
				selected = i;
			}
		}
		return selected;
	}

	@Test
	public void fourTabsSwitchByATapAndByTheTabTag() throws Exception {
		ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		MainTabActivity main = controller.get();
		TabLayout tabs = (TabLayout) main.findViewById(R.id.main_activity_tab_ly);
		String[] labels = { "首页", "便民", "商城", "我的" };
		assertEquals(4, tabs.getChildCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(labels[i], text(tabs.getChildAt(i).findViewById(R.id.main_tab_txt)));
		}
		assertTrue(shown(main) instanceof IndexFragment);
		assertEquals(0, selectedTab(tabs));

		tabs.getChildAt(1).performClick();
		assertTrue(shown(main) instanceof ConvenientFragment);
		assertEquals(1, selectedTab(tabs));

		// newIntent delivers the extra to the activity that is already running, so this covers the
		// onNewIntent path rather than a fresh launch.
		controller.newIntent(new Intent().putExtra("tab_tag", "shopmall"));
		assertTrue(shown(main) instanceof ShopMallFragment);
		assertEquals(2, selectedTab(tabs));

		MainTabActivity.startWithTab(main, "user");
		// startWithTab only starts an activity, so the assertions below run on the instance built
		// from that started intent, not on main.
		MainTabActivity user = openStarted(MainTabActivity.class);
		assertTrue(shown(user) instanceof UserFragment);
		assertEquals(3, selectedTab((TabLayout) user.findViewById(R.id.main_activity_tab_ly)));
	}

	@Test
	public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
		MainTabActivity main = open(MainTabActivity.class, null);
		// The first back press only shows the quit toast; the activity must stay alive and the
		// process must not be killed.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(main.getString(R.string.quit_toast_msg), toast());
		assertFalse(main.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// A second back press with no clock advance since the first both finishes the activity and
		// kills the process, and ShadowProcess records the kill.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
