/*
 * Quantity chooser listener for ProductStyleActivity; any new value, whatever it is, triggers a
 * style refresh.
 */
package net.taltario.activity.shopmall;

import com.cn.taltario.view.NumChooserValueListener;

final class ProductStyleNumChangeListener implements NumChooserValueListener {
    final ProductStyleActivity activity;

    ProductStyleNumChangeListener(ProductStyleActivity activity) {
        this.activity = activity;
    }

    /**
     * Fires on every change and makes the same refresh call whatever the value is.
     */
    @Override
    public final void onValueChanged(int value) {
        // Quantity changes refresh the style with true, while tag changes pass false.
        ProductStyleActivity.refreshStyle(activity, true);
    }
}
