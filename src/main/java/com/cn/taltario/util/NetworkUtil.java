/*
 * Reports connectivity from the active network only. A missing ConnectivityManager and no active
 * network both count as offline.
 */
package com.cn.taltario.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a connected network; the three names are the same check.
 */
public final class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = null == cm ? null : cm.getActiveNetworkInfo();
		// A network that exists but is not yet connected, for example one still connecting, gives
		// false.
		return null != info && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}
}
