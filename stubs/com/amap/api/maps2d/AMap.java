package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap 2D map SDK's AMap: keeps the markers, the camera and the marker listener of a MapView.
 */
public final class AMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	/**
	 * Public here; the AMap SDK exposes no such field.
	 */
	public final List<Marker> markers = new ArrayList<Marker>();
	LatLng cameraTarget = new LatLng(0, 0);
	float zoom = 10;
	OnMarkerClickListener markerClickListener;
	private final UiSettings uiSettings = new UiSettings();
	private final MapView view;

	AMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, new Runnable() {
			@Override
			public void run() {
				view.invalidate();
			}
		});
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		cameraTarget = update.target;
		zoom = update.zoom;
		view.invalidate();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}
}
