/*
 * Holds the user's position and resolves the city name to a code each time a new location is set.
 */
package net.taltario.model;

import net.taltario.config.CityCodes;

/**
 * The user's located place. Until a fix arrives the names are empty and cityId is 0.
 */
public class LocationInfo {
	public String provinceName = "";
	public String cityName = "";
	/** Code of cityName in CityCodes, 0 for a city not listed there. */
	public int cityId;
	public double latitude;
	public double longitude;

	public void setLocationInfo(String provinceName, String cityName, double latitude, double longitude) {
		this.provinceName = provinceName;
		this.cityName = cityName;
		Integer code = CityCodes.getCityCodes().get(cityName);
		// An unlisted name makes the lookup return null, which becomes cityId 0 here instead of
		// failing on unboxing.
		this.cityId = code == null ? 0 : code;
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
