/*
 * Fades a view between alpha 0 and 0.7 over 300 ms. Each direction uses one ValueAnimator, with an
 * update listener that copies the value into alpha and a listener that shows the view at start or
 * hides it at end.
 */
package com.cn.taltario.util;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

public final class FadeAnimator {
    public static void fadeIn(View view) {
        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 0.7f);
        animator.setDuration(300);
        animator.addUpdateListener(new FadeInUpdateListener(view));
        animator.addListener(new ShowOnStartListener(view));
        animator.start();
    }

    public static void fadeOut(View view) {
        // Fading out always starts from 0.7, whatever the view's current alpha, so the first frame
        // can jump to 0.7.
        final ValueAnimator animator = ValueAnimator.ofFloat(0.7f, 0.0f);
        animator.setDuration(300);
        animator.addUpdateListener(new FadeOutUpdateListener(view));
        animator.addListener(new HideOnEndListener(view));
        animator.start();
    }
}
