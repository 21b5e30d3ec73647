/*
 * Checks NetworkUtil's three network checks against Robolectric's ConnectivityManager, changing
 * the active network in place between assertions.
 */
package com.cn.taltario.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

	@Test
	public void onlyAConnectedActiveNetworkCounts() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric starts with a connected active network, so this first check passes without
		// any setup.
		assertTrue(NetworkUtil.isNetworkAvailable(context));

		// A Wi-Fi network that is only connecting must not count as connected.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		assertFalse(NetworkUtil.isNetworkConnected(context));

		// With no active network at all, isConnected must answer false rather than throw.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(NetworkUtil.isConnected(context));
	}
}
