/*
 * Keeps the introduce activity's dots and last-page button in step with the pager's selected page,
 * writing the shared currentPage field that onCreate starts at 0.
 */
package net.taltario.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import net.taltario.R;

final class IntroducePageListener implements ViewPager.OnPageChangeListener {
    final IntroduceActivity activity;

    IntroducePageListener(IntroduceActivity introduceActivity) {
        this.activity = introduceActivity;
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
        // Skips out-of-range positions and reselection of the current page; without the inequality
        // check the same dot would be focused and then blurred again by the next two lines.
        if (position >= 0 && position <= this.activity.pageViews.size() - 1 && this.activity.currentPage != position) {
            this.activity.indicatorLayout.getChildAt(position).setBackgroundResource(R.drawable.ad_view_indicator_focus);
            this.activity.indicatorLayout.getChildAt(this.activity.currentPage).setBackgroundResource(R.drawable.ad_view_indicator_blur);
            this.activity.currentPage = position;
            // On the last page (index 2 of three) the dots are hidden and the enter button is
            // shown; any other page restores the dots and hides the button.
            if (position == this.activity.pageViews.size() - 1) {
                this.activity.indicatorLayout.setVisibility(View.INVISIBLE);
                this.activity.lastButton.setVisibility(View.VISIBLE);
                return;
            }
            this.activity.indicatorLayout.setVisibility(View.VISIBLE);
            this.activity.lastButton.setVisibility(View.GONE);
        }
    }

    public final void onPageScrollStateChanged(int state) {
    }
}
