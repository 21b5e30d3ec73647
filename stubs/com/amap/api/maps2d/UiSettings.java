package com.amap.api.maps2d;

/**
 * Stand-in for the AMap 2D map SDK's UiSettings: the stand-in map draws no scale control.
 */
public final class UiSettings {
	public void setScaleControlsEnabled(boolean enabled) {
	}
}
