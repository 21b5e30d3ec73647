/*
 * Opens the product page for a selected shopmall banner, passing the productId and url of the
 * adList entry at that position to ProductSummaryActivity.launch.
 */
package net.taltario.frame.fragment;

import com.cn.taltario.view.IndexSelectListener;
import net.taltario.activity.shopmall.ProductSummaryActivity;
import net.taltario.application.InitApplication;

final class ShopMallBannerClickListener implements IndexSelectListener {

    final ShopMallFragment fragment;

    ShopMallBannerClickListener(ShopMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onIndexChanged(int index) {
        // index must be within adList. Unlike the index banner, no entry is skipped for missing
        // data.
        ProductSummaryActivity.launch(InitApplication.getInstance(), fragment.adList.get(index).productId,
                fragment.adList.get(index).url);
    }
}
