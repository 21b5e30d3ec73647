/*
 * Fills the AdSlideView's ViewPager with full-size, center-cropped ImageView pages, each loaded
 * from an image URL through the view's imageLoader and displayOptions. With autoScroll on, the
 * page count is the URL count times 1000, so positions wrap through the list. Otherwise there is
 * one page per URL, and a null list gives no pages. Each page carries an AdPageClickListener that
 * holds its raw position.
 */
package com.cn.taltario.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class AdSlidePagerAdapter extends PagerAdapter {
    final AdSlideView adSlideView;

    public AdSlidePagerAdapter(AdSlideView adSlideView) {
        this.adSlideView = adSlideView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        if (this.adSlideView.autoScroll) {
            if (this.adSlideView.imageUrls != null) {
                // With 4 URLs this gives 4000 pages, and page 4001 loads URL 4001 % 4 = 1.
                return this.adSlideView.imageUrls.size() * 1000;
            }
            return 0;
        } else if (this.adSlideView.imageUrls != null) {
            return this.adSlideView.imageUrls.size();
        } else {
            return 0;
        }
    }

    @Override
    public final int getItemPosition(Object object) {
        // Every page is rebuilt after notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(this.adSlideView.getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.adSlideView.imageLoader.displayImage(this.adSlideView.imageUrls.get(position % this.adSlideView.imageUrls.size()), view, this.adSlideView.displayOptions);
        view.setOnClickListener(new AdPageClickListener(this, position));
        container.addView(view, 0);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // An identity match works because instantiateItem returns the ImageView itself as the page
        // key, and destroyItem removes that same view.
        return view == object;
    }
}
