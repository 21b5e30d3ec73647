/*
 * Shares the item shown in CommonBrowseActivity. On each click it builds a ShareContent from the
 * activity's userFunInfo: the detail URL, one image, a bracketed category title, an empty field
 * and the description. It then hands this to a new ShareHelper, which opens sharing on the
 * activity.
 */
package net.taltario.activity.browse;

import android.view.View;

import net.taltario.config.ServiceCategories;
import net.taltario.share.ShareContent;
import net.taltario.share.ShareHelper;

final class ShareClickListener implements View.OnClickListener {

    final CommonBrowseActivity activity;

    ShareClickListener(CommonBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only the first image is shared; with a null or empty image list the image is an empty
        // string.
        String shareImage = "";
        if (this.activity.userFunInfo.images != null
                && !this.activity.userFunInfo.images.isEmpty()) {
            shareImage = this.activity.userFunInfo.images.get(0);
        }
        // The title wraps the category name, looked up by feed type, in brackets. A null
        // description is shared as "".
        ShareContent shareContent =
            new ShareContent(this.activity.userFunInfo.detailUrl,
                    shareImage,
                    ("邻里通[" + ServiceCategories.getCategories()
                            .get(this.activity.userFunInfo.feedType) + "]"),
                    "",
                    (this.activity.userFunInfo.descp == null ? "" : this.activity.userFunInfo.descp));
        ShareHelper helper = new ShareHelper(this.activity);
        helper.configureShare(shareContent).openShare(this.activity, false);
    }
}
