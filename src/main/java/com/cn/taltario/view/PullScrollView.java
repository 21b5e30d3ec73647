/*
 * Records the finger's start in downY on ACTION_DOWN and derives a cover scale from how far it has
 * moved down. Every event still goes on to ScrollView, so normal scrolling is unchanged.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * ScrollView that tells actionCallback of every scroll and, when pulled down at its top, stretches
 * coverView (back to normal size on release).
 */
public class PullScrollView extends ScrollView {
	public ImageView coverView;
	public ActionCallback actionCallback;
	/**
	 * -1 means no gesture is in progress. It is set on down and reset on up or cancel.
	 */
	private float downY = -1;

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (actionCallback != null) {
			actionCallback.onAction();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Stretches only at the very top, only when the finger is below its start, and only
			// once the cover has a height. That last check keeps the division below from dividing
			// by zero.
			if (coverView != null && getScrollY() == 0 && downY >= 0 && event.getY() > downY && coverView.getHeight() > 0) {
				// Half the pull relative to the cover height, capped at 0.5. Pulling 200 px on a
				// 400 px cover gives 1.25, and the scale never exceeds 1.5.
				float scale = 1f + Math.min(0.5f, (event.getY() - downY) / 2 / coverView.getHeight());
				coverView.setScaleX(scale);
				coverView.setScaleY(scale);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			if (coverView != null) {
				coverView.setScaleX(1f);
				coverView.setScaleY(1f);
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
