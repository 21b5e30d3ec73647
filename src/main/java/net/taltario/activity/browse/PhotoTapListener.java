/*
 * Tap listener that PicPagerAdapter attaches to each picture page. A tap hides the activity's edit
 * bar when it is visible, and shows it when it is invisible or gone.
 */
package net.taltario.activity.browse;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

final class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {

    final PicPagerAdapter adapter;

    PhotoTapListener(PicPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onViewTap(View view, float x, float y) {
        if(this.adapter.activity.editBar.getVisibility() == View.VISIBLE) {
            this.adapter.activity.hideEditBar();
        } else {
            this.adapter.activity.showEditBar();
        }
    }
}
