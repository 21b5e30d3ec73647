/*
 * Sets a view's height each frame to targetHeight times the animator's float value, fetching the
 * view's layout params anew on every frame.
 */
package com.cn.taltario.util;

import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;

public final class ViewHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final View view;
    final int  targetHeight;

    public ViewHeightUpdateListener(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    /**
     * The params must be RelativeLayout.LayoutParams or the cast throws. For example, a value of
     * 0.5 with targetHeight 200 sets the height to 100.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).height = (int) (targetHeight * ((Float) animation.getAnimatedValue()).floatValue());
        view.requestLayout();
    }

}
