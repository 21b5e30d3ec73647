/*
 * Checks how DefaultCalTimer formats a count of tenths and how it counts down one second, reading
 * its three text views through shown.
 */
package com.cn.taltario.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DefaultCalTimerTest {

	private static String shown(DefaultCalTimer timer) {
		return timer.hoursView.getText() + ":" + timer.minutesView.getText() + ":" + timer.secondsView.getText();
	}

	@Test
	public void showsHoursMinutesSecondsOfTenths() {
		DefaultCalTimer timer = new DefaultCalTimer(RuntimeEnvironment.getApplication(), null);
		// 37265 tenths are 3726.5 s: 3600 s make 01 hours, the remaining 126 s make 02 minutes and
		// 06 seconds, and the half second is dropped.
		DefaultCalTimer.showTime(timer, 37265);
		assertEquals("01:02:06", shown(timer));
	}

	@Test
	public void countsDownToZero() throws Exception {
		DefaultCalTimer timer = new DefaultCalTimer(RuntimeEnvironment.getApplication(), null);
		timer.start(1, true);
		// The first tick shows one second until the next one, 100 ms later.
		for (int i = 0; i < 400 && !"00:00:01".equals(shown(timer)); i++) {
			// Idling the main looper runs the updates queued on it; the loop stops after 400 tries
			// that take at least 5 ms each.
			Thread.sleep(5);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("00:00:01", shown(timer));
		timer.countDownThread.join(5000);
		// join waits for the counting thread to end, and the last idle shows its final update.
		ShadowLooper.idleMainLooper();
		assertEquals("00:00:00", shown(timer));
	}
}
