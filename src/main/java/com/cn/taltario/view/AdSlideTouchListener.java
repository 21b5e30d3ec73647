/*
 * Pauses the AdSlideView's auto scroll while its pager is touched and resumes it on release when
 * autoScroll is on.
 */
package com.cn.taltario.view;

import android.view.MotionEvent;
import android.view.View;

final class AdSlideTouchListener implements View.OnTouchListener {
    final AdSlideView adSlideView;

    AdSlideTouchListener(AdSlideView adSlideView) {
        this.adSlideView = adSlideView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // ACTION_UP resumes auto scroll only if it is enabled. Every other action,
        // including cancel, stops it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (this.adSlideView.autoScroll) {
                    this.adSlideView.startAutoScroll();
                    break;
                }
                break;
            default:
                this.adSlideView.stopAutoScroll();
                break;
        }
        // With one image, the pager is snapped back to its origin and the event is consumed, so it
        // cannot be dragged. Otherwise, false lets the pager handle the touch.
        if (this.adSlideView.imageUrls.size() == 1) {
            this.adSlideView.viewPager.scrollTo(0, 0);
            return true;
        }
        return false;
    }
}
