/*
 * onFinishInflate takes the last inflated child out and re-adds it inside a new full-size
 * FoldingPane, so pane exists only after inflation. expand and fold set the pane's elevation, then
 * animate its translationY over 300 ms.
 */
package com.cn.taltario.view.folding;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Layout with a menu (its first child) under a pane (its last child, wrapped in a FoldingPane).
 * Expanded, the pane covers the whole layout; folded, it moves up so that only foldedHeight of it
 * stays in view and the menu shows below.
 */
public class FoldingUpPaneLayout extends FrameLayout {
	private FoldingPane pane;
	private int foldedHeight;
	private boolean expanded = true;

	public FoldingUpPaneLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Expects at least one inflated child. The pane is added last, so it lies on top of the
		// remaining children.
		View content = getChildAt(getChildCount() - 1);
		removeView(content);
		pane = new FoldingPane(getContext());
		pane.addView(content);
		addView(pane, new FrameLayout.LayoutParams(-1, -1));
	}

	public FoldingPane getPane() {
		return pane;
	}

	public void setFoldedHeight(int height) {
		this.foldedHeight = height;
	}

	public boolean isExpanded() {
		return expanded;
	}

	/** Moves the pane back over the whole layout (closes the menu). */
	public void expand() {
		expanded = true;
		move(0);
	}

	/** Folds the pane up to foldedHeight (opens the menu). */
	public void fold() {
		expanded = false;
		// For example, an 800 px layout with foldedHeight 120 moves the pane to -680. A
		// foldedHeight larger than the layout clamps the move to 0.
		move(-Math.max(0, getHeight() - foldedHeight));
	}

	private void move(float translationY) {
		float density = getResources().getDisplayMetrics().density;
		// Elevation changes at once while the motion animates. It is shadowStyle dp in px, so 4 at
		// density 2 gives 8, and it is 0 while expanded.
		pane.setElevation(pane.shadowEnabled && !expanded ? pane.shadowStyle * density : 0);
		ObjectAnimator animator = ObjectAnimator.ofFloat(pane, "translationY", translationY);
		animator.setInterpolator(pane.scrollInterpolator);
		animator.setDuration(300);
		animator.start();
	}
}
