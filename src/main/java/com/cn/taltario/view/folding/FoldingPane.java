/*
 * Holds the settings FoldingUpPaneLayout reads each time it moves the pane: whether a shadow is
 * cast, how deep it is, and the interpolator of the motion.
 */
package com.cn.taltario.view.folding;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * The pane of a FoldingUpPaneLayout: holds the layout's content and moves over the menu behind it.
 */
public class FoldingPane extends FrameLayout {
	public boolean shadowEnabled = true;
	int shadowStyle;
	/**
	 * Starts as the shared default and is applied to every fold and expand animation.
	 */
	Interpolator scrollInterpolator = FoldingInterpolators.DEFAULT;

	public FoldingPane(Context context) {
		super(context);
	}

	/** The depth in dp of the shadow the pane casts on the menu while shadowEnabled. */
	public void setShadowStyle(int style) {
		this.shadowStyle = style;
	}

	public void setScrollInterpolator(Interpolator interpolator) {
		this.scrollInterpolator = interpolator;
	}
}
