/*
 * Turns a click on an ad slide page into an image index and reports it to the AdSlideView's
 * itemClickListener.
 */
package com.cn.taltario.view;

import android.view.View;

final class AdPageClickListener implements View.OnClickListener {
    final AdSlidePagerAdapter pagerAdapter;
    final int position;

    AdPageClickListener(AdSlidePagerAdapter pagerAdapter, int position) {
        this.pagerAdapter = pagerAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // In auto scroll the pager position runs past the list, since getCount multiplies by 1000,
        // so it is reduced the same way instantiateItem picks the image: with 3 images, page 1234
        // reports index 1.
        int index = this.position % this.pagerAdapter.adSlideView.imageUrls.size();
        if (this.pagerAdapter.adSlideView.itemClickListener != null) {
            this.pagerAdapter.adSlideView.itemClickListener.onIndexChanged(index);
        }
    }
}
