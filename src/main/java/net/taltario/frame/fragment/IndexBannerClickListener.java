/*
 * Opens the ad behind a selected banner position in CommonBrowseActivity, reading the entry from
 * the fragment's adInfos list.
 */
package net.taltario.frame.fragment;

import android.text.TextUtils;

import com.cn.taltario.view.IndexSelectListener;
import net.taltario.activity.browse.CommonBrowseActivity;
import net.taltario.application.InitApplication;

final class IndexBannerClickListener implements IndexSelectListener {

    final IndexFragment fragment;

    IndexBannerClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onIndexChanged(int index) {
        // index must be a valid position in adInfos. An ad whose link is null or empty is skipped,
        // so only linked ads open a page.
        if (!TextUtils.isEmpty(fragment.adInfos.get(index).link)) {
            CommonBrowseActivity.startWithAd(InitApplication.getInstance(), fragment.adInfos.get(index));
        }
    }
}
