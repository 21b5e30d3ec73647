/*
 * Gives readable names to the generated drawable ids of the carousel indicator dots, the add-image
 * tile and icon, the timer and the clear icon.
 */
package com.cn.taltario;

import net.taltario.R;

/**
 * Drawables of the view helpers.
 */
public final class DrawableResources {
	public static final int indicatorSelected = R.drawable.ad_view_indicator_focus;
	public static final int indicatorNormal = R.drawable.ad_view_indicator_blur;
	public static final int addImageBackground = R.drawable.view_add_image_bg;
	public static final int addImageIcon = R.drawable.view_add_image_icon;
	public static final int timerIcon = R.drawable.view_timer_icon;
	public static final int clearIcon = R.drawable.view_clear_icon;
}
