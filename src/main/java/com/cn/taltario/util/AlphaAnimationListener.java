/*
 * Sets a view's alpha at the two ends of a view Animation. At start it applies fromAlpha and makes
 * the view visible; at end it forces alpha to toAlpha, whatever value the animation stopped at.
 * ViewHelper sets alpha through one call on every platform level.
 */
package com.cn.taltario.util;

import android.view.View;
import android.view.animation.Animation;

import com.nineoldandroids.view.ViewHelper;

public final class AlphaAnimationListener implements Animation.AnimationListener {

    final View            view;
    final float           toAlpha   = 1.0f;
    final float           fromAlpha;

    public AlphaAnimationListener(View view, float fromAlpha) {
        this.view = view;
        this.fromAlpha = fromAlpha;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ViewHelper.setAlpha(view, toAlpha);
    }

    /**
     * Repeats change nothing; alpha is touched only at start and end.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        ViewHelper.setAlpha(view, fromAlpha);
        view.setVisibility(View.VISIBLE);
    }

}
