package net.taltario.activity.shopmall;

import android.widget.TextView;

import com.cn.taltario.view.TagSelectListener;

import net.taltario.model.MallItemInfo;

final class ProductStyleTabSelectListener implements TagSelectListener {
    final ProductStyleActivity activity;

    ProductStyleTabSelectListener(ProductStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTagClick(TextView tv, int index) {
        // Tapping the already selected tab does nothing.
        if (activity.selectedIndex != index) {
            activity.selectedIndex = index;
            // The index must be valid for itemStyles. The old view is deselected before tv becomes
            // the selected view.
            activity.selectedItem = (MallItemInfo) activity.itemStyles.get(index);
            activity.selectedView.setSelected(false);
            tv.setSelected(true);
            activity.selectedView = tv;
            ProductStyleActivity.refreshStyle(activity, false);
        }
    }
}
