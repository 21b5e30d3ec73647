/*
 * Listens for AMap location updates and fills the user session's province, city and coordinates
 * from the first update that has both names. It then tears down the application's location manager
 * so no further updates arrive.
 */
package net.taltario.application;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import net.taltario.user.UserSession;

final class CityLocationListener implements AMapLocationListener {
	final InitApplication app;

	CityLocationListener(InitApplication app) {
		this.app = app;
	}

	/**
	 * The plain Android Location callback does nothing. Only the AMap overload carries the
	 * province and city names.
	 */
	@Override
	public final void onLocationChanged(Location location) {
	}

	@Override
	public final void onLocationChanged(AMapLocation aMapLocation) {
		// a failed request has no names: the next update tries again
		if (aMapLocation == null || aMapLocation.getProvince() == null || aMapLocation.getCity() == null) {
			return;
		}
		String provinceName = aMapLocation.getProvince();
		String cityName = aMapLocation.getCity();

		// strip the trailing province / city suffix
		provinceName = provinceName.replace("省", "");
		// replace removes the character wherever it appears in the name, not only at the end, so
		// "北京市" becomes "北京".
		cityName = cityName.replace("市", "");
		UserSession.getInstance().location.setLocationInfo(provinceName,
				cityName, aMapLocation.getLatitude(),
				aMapLocation.getLongitude());

		// a single fix is enough: stop location updates
		if (app.locationManager != null) {
			app.locationManager.removeUpdates(app.locationListener);
			app.locationManager.destroy();
		}
		// Nulling the field makes any later callback skip the teardown, because the null check
		// above guards it.
		app.locationManager = null;
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
