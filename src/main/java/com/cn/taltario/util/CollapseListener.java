/*
 * Finishes a collapse animation on a view inside a RelativeLayout. While the animation runs, the
 * view's tag is false. At end, the layout height is set to collapsedHeight, the view goes GONE and
 * the tag becomes Boolean true.
 */
package com.cn.taltario.util;

import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public final class CollapseListener extends AnimatorListenerAdapter {
    final RelativeLayout.LayoutParams layoutParams;
    final int          collapsedHeight;
    final View         view;

    public CollapseListener(RelativeLayout.LayoutParams childLayoutParams, int collapsedHeight, View view) {
        this.layoutParams = childLayoutParams;
        this.collapsedHeight = collapsedHeight;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // Only the height is restored on cancel; hiding and the tag are handled in onAnimationEnd.
        layoutParams.height = collapsedHeight;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The height is written to the shared params object. The GONE change that follows requests
        // the layout pass that applies it.
        layoutParams.height = collapsedHeight;
        view.setVisibility(View.GONE);
        view.setTag(true);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setTag(false);
    }

}
