/*
 * Animates a drop-down panel's height between 0 and the DropDownView's fullHeight while fading the
 * shared dim view's grey overlay. Mode 0 opens the panel, growing the height and the overlay alpha
 * from 0 toward 128. Any other mode closes it, running both in reverse. The first frame before the
 * end shows the panel and the dim view from height 0, and the animating flag limits that setup to
 * once per run. The final frame sets the end state, hiding both views when closing.
 */
package com.cn.taltario.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class DropDownSlideAnimation extends Animation {
    final DropDownView dropDownView;
    private boolean animating = false;
    private View target;
    private int mode;

    public DropDownSlideAnimation(DropDownView dropDownView, View target, int duration, int mode) {
        this.dropDownView = dropDownView;
        setDuration(duration);
        this.target = target;
        this.mode = mode;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        if (interpolatedTime < 1.0f) {
            if (!this.animating) {
                this.target.getLayoutParams().height = 0;
                this.target.setVisibility(View.VISIBLE);
                this.dropDownView.dimView.setVisibility(View.VISIBLE);
                this.animating = true;
            }
            if (this.mode == 0) {
                // With fullHeight 400 at time 0.25, the panel is 100 px tall with alpha 32; when
                // closing it is 300 px with alpha 96.
                this.target.getLayoutParams().height = (int) (this.dropDownView.fullHeight * interpolatedTime);
                this.dropDownView.dimView.setBackgroundColor(Color.argb(Math.round(128.0f * interpolatedTime), 50, 50, 50));
            } else {
                this.target.getLayoutParams().height = this.dropDownView.fullHeight - ((int) (this.dropDownView.fullHeight * interpolatedTime));
                this.dropDownView.dimView.setBackgroundColor(Color.argb(128 - Math.round(128.0f * interpolatedTime), 50, 50, 50));
            }
            this.target.requestLayout();
            return;
        }
        if (this.animating) {
            // Clearing the flag lets the same instance start again with its setup redone.
            this.animating = false;
        }
        if (this.mode == 0) {
            this.target.getLayoutParams().height = this.dropDownView.fullHeight;
            this.target.requestLayout();
        } else {
            this.target.getLayoutParams().height = 0;
            this.target.setVisibility(View.GONE);
            this.dropDownView.dimView.setVisibility(View.GONE);
            this.target.requestLayout();
            // After hiding, the height goes back to WRAP_CONTENT so the next measure is not held
            // at 0.
            this.target.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }
}
