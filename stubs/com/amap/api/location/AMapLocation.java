package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's fix: a Location with the province and city it lies in.
 */
public class AMapLocation extends Location {
	private final String province;
	private final String city;

	public AMapLocation(String provider, String province, String city, double latitude, double longitude) {
		super(provider);
		this.province = province;
		this.city = city;
		setLatitude(latitude);
		setLongitude(longitude);
		setTime(System.currentTimeMillis());
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
