package com.amap.api.maps2d.model;

/**
 * Stand-in for the AMap 2D map SDK's Marker: a marker on the map; showInfoWindow shows its title.
 */
public final class Marker {
	public final String title;
	public final LatLng position;
	private boolean infoWindowShown;
	private final Runnable onChange;

	public Marker(MarkerOptions options, Runnable onChange) {
		this.title = options.title;
		this.position = options.position;
		this.onChange = onChange;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
		onChange.run();
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}
}
