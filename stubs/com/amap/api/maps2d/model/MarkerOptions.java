package com.amap.api.maps2d.model;

/**
 * Stand-in for the AMap 2D map SDK's MarkerOptions: title, position and icon of a marker to add.
 */
public final class MarkerOptions {
	String title;
	LatLng position;
	BitmapDescriptor icon;

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}
}
