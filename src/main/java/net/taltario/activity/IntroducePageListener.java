package net.taltario.activity;

import android.support.v4.view.ViewPager;

import net.taltario.R;

/**
 * Keeps the focused dot on the selected page. On the last page it swaps the dot row for the last
 * button.
 */
final class IntroducePageListener implements ViewPager.OnPageChangeListener {
    final IntroduceActivity activity;

    IntroducePageListener(IntroduceActivity introduceActivity) {
        this.activity = introduceActivity;
    }

    public final void onPageScrolled(int i, float f, int i2) {
    }

    public final void onPageSelected(int i) {
        // Out-of-range indices and reselection of the current page are ignored, so currentPage
        // always names an existing dot.
        if (i >= 0 && i <= this.activity.pageViews.size() - 1 && this.activity.currentPage != i) {
            // The old dot is read through currentPage before it is overwritten below.
            this.activity.indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.ad_view_indicator_focus);
            this.activity.indicatorLayout.getChildAt(this.activity.currentPage).setBackgroundResource(R.drawable.ad_view_indicator_blur);
            this.activity.currentPage = i;
            if (i == this.activity.pageViews.size() - 1) {
                this.activity.indicatorLayout.setVisibility(4);
                this.activity.lastButton.setVisibility(0);
                return;
            }
            this.activity.indicatorLayout.setVisibility(0);
            this.activity.lastButton.setVisibility(8);
        }
    }

    public final void onPageScrollStateChanged(int i) {
    }
}
