package net.taltario.activity.browse;

import android.view.View;

final class PhotoTapListener implements uk.co.senab.photoview.k {

    final PicPagerAdapter adapter;

    PhotoTapListener(PicPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void a() {
        // The bar's current visibility is the toggle state: visible hides it, anything else shows
        // it.
        if(this.adapter.activity.editBar.getVisibility() == View.VISIBLE) {
            this.adapter.activity.hideEditBar();
        } else {
            this.adapter.activity.showEditBar();
        }
    }
}
