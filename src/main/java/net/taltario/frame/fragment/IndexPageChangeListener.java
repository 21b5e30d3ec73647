/*
 * Keeps the page indicator in step with the ViewPager. Only page selection matters: the selected
 * position goes straight to setCurrentIndicator, while the scroll progress and scroll state
 * callbacks are left empty.
 */
package net.taltario.frame.fragment;

import android.support.v4.view.ViewPager;

final class IndexPageChangeListener implements ViewPager.OnPageChangeListener {

    final IndexFragment fragment;

    IndexPageChangeListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.setCurrentIndicator(position);
    }
}
