package com.amap.api.maps2d.model;

/**
 * Stand-in for the AMap 2D map SDK's MarkerOptions: title and position of a marker to add (the
 * stand-in map draws a dot, not the icon).
 */
public final class MarkerOptions {
	String title;
	LatLng position;

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}
}
