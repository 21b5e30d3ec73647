/*
 * The shared decelerate interpolator every new FoldingPane starts with, until
 * setScrollInterpolator replaces it.
 */
package com.cn.taltario.view.folding;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Interpolators for the folding pane's movement.
 */
public final class FoldingInterpolators {
	public static final Interpolator DEFAULT = new DecelerateInterpolator();
}
