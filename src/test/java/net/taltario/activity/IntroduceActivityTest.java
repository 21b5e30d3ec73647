/*
 * Checks both paths of IntroduceActivity. With the guide preference removed, it shows a three-page
 * guide whose dot indicator follows the pager; reaching the last page stores the version code and
 * shows a button that leads to MainTabActivity. Once that value is stored, the next open shows the
 * welcome view and moves on to MainTabActivity only after three seconds.
 */
package net.taltario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cn.taltario.util.AppInfo;
import com.cn.taltario.util.prefs.PrefsHelper;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.application.InitApplication;
import net.taltario.frame.core.MainTabActivity;

import org.junit.Test;

public class IntroduceActivityTest extends ServerTestCase {

	/**
	 * Returns the index of the one dot whose background came from the focus drawable, or -1 if
	 * none does; asserting -1 before each match fails the test when two dots are lit.
	 */
	private static int focusedDot(IntroduceActivity activity) {
		int focused = -1;
		for (int i = 0; i < activity.indicatorLayout.getChildCount(); i++) {
			if (shadowOf(activity.indicatorLayout.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.ad_view_indicator_focus) {
				assertEquals(-1, focused);
				focused = i;
			}
		}
		return focused;
	}

	@Test
	public void theFirstStartOfAVersionGuidesThenLaterStartsWelcomeForThreeSeconds() throws Exception {
		SharedPreferences prefs = PrefsHelper.getInstance(InitApplication.getInstance(), "community_index_data").preferences;
		// Removing the key makes this start count as the first for the version; the value stored
		// on the last page then marks the guide as seen.
		prefs.edit().remove("community_index_guide").commit();
		IntroduceActivity guide = open(IntroduceActivity.class, null);
		assertEquals(View.VISIBLE, guide.findViewById(R.id.introduce_imgs_ly).getVisibility());
		assertEquals(3, guide.indicatorLayout.getChildCount());
		assertEquals(0, focusedDot(guide));
		ViewPager pages = (ViewPager) guide.findViewById(R.id.introduce_imgs);
		pages.setCurrentItem(1);
		assertEquals(1, focusedDot(guide));
		assertEquals(View.GONE, guide.lastButton.getVisibility());
		pages.setCurrentItem(2);
		assertEquals(View.INVISIBLE, guide.indicatorLayout.getVisibility());
		assertEquals(View.VISIBLE, guide.lastButton.getVisibility());
		assertEquals(AppInfo.getVersionCode(), prefs.getInt("community_index_guide", 0));
		guide.lastButton.performClick();
		started(MainTabActivity.class);
		assertTrue(guide.isFinishing());

		IntroduceActivity welcome = open(IntroduceActivity.class, null);
		assertEquals(View.VISIBLE, welcome.welcomeView.getVisibility());
		assertEquals(View.GONE, welcome.findViewById(R.id.introduce_imgs_ly).getVisibility());
		// 2900 ms is just short of the delay, so nothing has started yet; the next 100 ms reaches
		// 3000 and the main screen starts.
		idle(2900);
		assertNull(nextStarted());
		assertFalse(welcome.isFinishing());
		idle(100);
		started(MainTabActivity.class);
		assertTrue(welcome.isFinishing());
	}
}
