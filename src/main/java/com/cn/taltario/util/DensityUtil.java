/*
 * All three aliases delegate to dip2px, so any change to rounding there changes every caller.
 */
package com.cn.taltario.util;

import android.content.Context;

/**
 * dp to px (density times dp, rounded); the four names are the same conversion.
 */
public final class DensityUtil {

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
		// example, 3 dp at density 1.33 gives 3.99, plus 0.5 is 4.49, which truncates to 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}
}
