/*
 * Click listener for the retry button of ProductSummaryActivity; it holds the activity so it can
 * call loadData on it.
 */
package net.taltario.activity.shopmall;

import android.view.View;

final class ProductSummaryRetryClickListener implements View.OnClickListener {
    final ProductSummaryActivity activity;

    ProductSummaryRetryClickListener(ProductSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The retry button reloads the product data.
        activity.loadData();
    }
}
