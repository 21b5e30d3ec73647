/*
 * Several names here all hold 0. Only defaultValue carries the short-toast note, and
 * DOUBLE_CLICK_INTERVAL is the back-press window in ms.
 */
package com.cn.taltario.view;

/**
 * Shared constants of the view helpers.
 */
public final class ViewConstants {
	/** Toast.LENGTH_SHORT */
	public static final int defaultValue = 0;
	public static final int TOAST_DURATION = 0;
	public static final int LENGTH_SHORT = 0;
	public static final int toastType = 0;
	public static final int VALUE = 0;
	/** two presses of back within this many ms leave the app */
	public static final int DOUBLE_CLICK_INTERVAL = 2000;
}
