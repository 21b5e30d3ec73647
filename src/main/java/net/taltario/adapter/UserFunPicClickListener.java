/*
 * Opens the picture browser for a post's images when its thumbnail strip is tapped, starting at
 * the first image.
 */
package net.taltario.adapter;

import android.view.View;

import net.taltario.activity.browse.CommonPicBrowseActivity;
import net.taltario.model.UserFunInfo;

final class UserFunPicClickListener implements View.OnClickListener {
    final UserFunAdapter adapter;
    final UserFunInfo info;

    UserFunPicClickListener(UserFunAdapter adapter, UserFunInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Posts with a null or empty image list ignore the tap.
        if (info.images != null && !info.images.isEmpty()) {
            CommonPicBrowseActivity.start(adapter.context,
                    info.images, 0, false);
        }
    }
}
