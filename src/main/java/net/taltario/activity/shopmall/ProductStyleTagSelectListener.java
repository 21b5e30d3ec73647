/*
 * Tag listener for the style tabs of ProductStyleActivity. It moves the selection to the tapped
 * tab and refreshes the style, keeping selectedIndex, selectedItem and selectedView pointing at
 * the same tab.
 */
package net.taltario.activity.shopmall;

import android.widget.TextView;

import com.cn.taltario.view.TagSelectListener;

final class ProductStyleTagSelectListener implements TagSelectListener {
    final ProductStyleActivity activity;

    ProductStyleTagSelectListener(ProductStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTagClick(TextView tv, int index) {
        // Tapping the already selected tab does nothing.
        if (activity.selectedIndex != index) {
            activity.selectedIndex = index;
            // The index must be valid for itemStyles. The old view is deselected before tv becomes
            // the selected view.
            activity.selectedItem = activity.itemStyles.get(index);
            // selectedView must be non-null here, so an initial selection has to exist before the
            // first tap arrives.
            activity.selectedView.setSelected(false);
            tv.setSelected(true);
            activity.selectedView = tv;
            ProductStyleActivity.refreshStyle(activity, false);
        }
    }
}
