/*
 * Keeps the current position of CommonPicBrowseActivity in step with the pager on each page
 * selection and updates the counter. The scroll callbacks do nothing.
 */
package net.taltario.activity.browse;

import android.support.v4.view.ViewPager;

final class PicPageChangeListener implements ViewPager.OnPageChangeListener {

    final CommonPicBrowseActivity activity;

    PicPageChangeListener(CommonPicBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.activity.position = position;
        // The counter is one-based, so page 0 of 5 shows 1/5.
        this.activity.numberText.setText((position + 1) + "/" + this.activity.picUrls.size());
    }
}
