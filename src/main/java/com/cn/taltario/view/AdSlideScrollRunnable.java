/*
 * Holds its AdSlideView and, when run, asks that view's pager for the page after currentPosition
 * with a smooth scroll. It keeps no state of its own.
 */
package com.cn.taltario.view;

/**
 * The auto-scroll tick: moves the carousel on by one page; onPageSelected then schedules the next.
 */
final class AdSlideScrollRunnable implements Runnable {
    final AdSlideView adSlideView;

    AdSlideScrollRunnable(AdSlideView adSlideView) {
        this.adSlideView = adSlideView;
    }

    @Override
    public final void run() {
        this.adSlideView.viewPager.setCurrentItem(this.adSlideView.currentPosition + 1, true);
    }
}
