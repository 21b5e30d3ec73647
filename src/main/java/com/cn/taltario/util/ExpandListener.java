/*
 * Brackets an expand animation on a view inside a RelativeLayout, alongside an update listener
 * that grows the height each frame. At start the height drops to 0 and the view becomes visible
 * with tag false. At end the height is set to collapsedHeight and the tag becomes true.
 */
package com.cn.taltario.util;

import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public final class ExpandListener extends AnimatorListenerAdapter {

    final RelativeLayout.LayoutParams layoutParams;
    final View         view;
    final int          collapsedHeight;

    public ExpandListener(RelativeLayout.LayoutParams childLayoutParams, View view, int collapsedHeight) {
        layoutParams = childLayoutParams;
        this.view = view;
        this.collapsedHeight = collapsedHeight;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        layoutParams.height = collapsedHeight;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        layoutParams.height = collapsedHeight;
        view.setTag(true);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The height is set to 0 before the view is made visible, so the first layout shows it
        // empty rather than at its previous height.
        layoutParams.height = 0;
        view.requestLayout();
        view.setVisibility(View.VISIBLE);
        view.setTag(false);
    }
}
