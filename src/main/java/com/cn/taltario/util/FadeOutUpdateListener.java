/*
 * Copies each frame's float value from a ValueAnimator into the view's alpha; FadeAnimator.fadeOut
 * drives it from 0.7 to 0.
 */
package com.cn.taltario.util;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

final class FadeOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final View view;

    FadeOutUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ViewHelper.setAlpha(view, (Float) animation.getAnimatedValue());
    }
}
