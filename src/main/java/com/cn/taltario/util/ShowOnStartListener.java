/*
 * Makes a view visible at alpha 0 when an animation starts, so a fade-in begins from transparent
 * even if the view had another alpha before.
 */
package com.cn.taltario.util;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

final class ShowOnStartListener extends AnimatorListenerAdapter {

    final View view;

    ShowOnStartListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setVisibility(View.VISIBLE);
        ViewHelper.setAlpha(view, 0.0f);
    }
}
