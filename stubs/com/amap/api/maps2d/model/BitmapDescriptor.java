package com.amap.api.maps2d.model;

/**
 * Stand-in for the AMap 2D map SDK's BitmapDescriptor: a marker icon. The stand-in map draws
 * each marker as a dot, so it holds nothing.
 */
public final class BitmapDescriptor {
}
