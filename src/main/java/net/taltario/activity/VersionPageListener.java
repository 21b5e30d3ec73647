/*
 * Moves the focused dot of the version description indicator to the selected page and updates the
 * activity's currentPage. Unlike the introduce listener, it never hides the dots.
 */
package net.taltario.activity;

import android.support.v4.view.ViewPager;

import net.taltario.R;

final class VersionPageListener implements ViewPager.OnPageChangeListener {
    final VesionDescActivity activity;

    VersionPageListener(VesionDescActivity vesionDescActivity) {
        this.activity = vesionDescActivity;
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
        // Skips out-of-range positions and the current page, which the next two lines would
        // otherwise focus and then blur.
        if (position >= 0 && position <= this.activity.pageViews.size() - 1 && this.activity.currentPage != position) {
            this.activity.indicatorLayout.getChildAt(position).setBackgroundResource(R.drawable.ad_view_indicator_focus);
            this.activity.indicatorLayout.getChildAt(this.activity.currentPage).setBackgroundResource(R.drawable.ad_view_indicator_blur);
            this.activity.currentPage = position;
        }
    }

    public final void onPageScrollStateChanged(int state) {
    }
}
