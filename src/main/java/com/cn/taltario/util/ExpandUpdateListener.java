/*
 * Sets a RelativeLayout child's height each frame to targetHeight times the animator's float
 * value, then requests layout.
 */
package com.cn.taltario.util;

import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;

public final class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final RelativeLayout.LayoutParams layoutParams;
    final int          targetHeight;
    final View         view;

    public ExpandUpdateListener(RelativeLayout.LayoutParams childLayoutParams, int targetHeight, View view) {
        this.layoutParams = childLayoutParams;
        this.targetHeight = targetHeight;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float, so the animator must come from ofFloat. The product
        // is truncated: 0.25 * 300 gives 75, and 0.333 * 100 gives 33.
        layoutParams.height = (int) (targetHeight * (Float) animation.getAnimatedValue());
        view.requestLayout();
    }

}
