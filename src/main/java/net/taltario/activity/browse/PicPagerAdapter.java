/*
 * Pager adapter that shows the activity's picUrls as zoomable PhotoViews, one page per URL. Each
 * page is built new in instantiateItem: it loads its image through the activity's imageLoader with
 * displayOptions and gets a PhotoTapListener. destroyItem removes the page from the container
 * again.
 */
package net.taltario.activity.browse;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;

final class PicPagerAdapter extends PagerAdapter {

    final CommonPicBrowseActivity activity;

    PicPagerAdapter(CommonPicBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return activity.picUrls.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so the page
        // of a deleted picture is not kept.
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity.getApplicationContext());

        activity.imageLoader.displayImage(activity.picUrls.get(position),
                photoView, activity.displayOptions);

        PhotoTapListener tapListener = new PhotoTapListener(this);
        photoView.setOnViewTapListener(tapListener);

        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself.
        return view == object;
    }
}
