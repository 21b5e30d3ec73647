package net.taltario.activity.shopmall;

import com.cn.taltario.view.NumChooserValueListener;

final class ProductStyleSelectionListener implements NumChooserValueListener {
    final ProductStyleActivity activity;

    ProductStyleSelectionListener(ProductStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChanged(int value) {
        // Quantity changes refresh the style with true, while tab changes pass false.
        ProductStyleActivity.refreshStyle(activity, true);
    }
}
