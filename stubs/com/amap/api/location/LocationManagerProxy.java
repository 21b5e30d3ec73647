package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap location SDK's LocationManagerProxy. There is no positioning service: each
 * registered listener gets a fix on the main thread soon after requestLocationData and again every
 * minTime ms until removeUpdates/destroy. The fix comes from the system properties
 * taltario.location.province, taltario.location.city, taltario.location.lat and
 * taltario.location.lng (defaults: Beijing, the stand-in server's seeded city, named as the SDK names
 * it: 北京市, which the app trims to 北京, city code 110100).
 */
public class LocationManagerProxy {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	/**
	 * minDistance is ignored here, so a fix at the configured position comes every minTime ms; the
	 * SDK instead uses it as the least move between updates.
	 */
	public void requestLocationData(final String provider, final long minTime, float minDistance,
			final AMapLocationListener listener) {
		listeners.add(listener);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listeners.contains(listener)) {
					listener.onLocationChanged(currentFix(provider));
					if (listeners.contains(listener) && minTime > 0) {
						handler.postDelayed(this, minTime);
					}
				}
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		listeners.remove(listener);
	}

	public void destroy() {
		listeners.clear();
		handler.removeCallbacksAndMessages(null);
	}

	static AMapLocation currentFix(String provider) {
		return new AMapLocation(provider, System.getProperty("taltario.location.province", "北京市"),
				System.getProperty("taltario.location.city", "北京市"),
				Double.parseDouble(System.getProperty("taltario.location.lat", "39.9042")),
				Double.parseDouble(System.getProperty("taltario.location.lng", "116.4074")));
	}
}
