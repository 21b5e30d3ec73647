/*
 * Sets a view to GONE when an animation ends, so it no longer takes space in layout. Its alpha
 * stays at whatever the animation last set.
 */
package com.cn.taltario.util;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class HideOnEndListener extends AnimatorListenerAdapter {

    final View view;

    HideOnEndListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setVisibility(View.GONE);
    }
}
