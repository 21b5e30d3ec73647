package com.amap.api.maps2d;

/**
 * Stand-in for the AMap 2D map SDK's UiSettings.
 */
public final class UiSettings {
	boolean scaleControlsEnabled;

	public void setScaleControlsEnabled(boolean enabled) {
		scaleControlsEnabled = enabled;
	}
}
