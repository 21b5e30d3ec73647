package net.taltario.activity.shopmall;

import android.view.View;

final class ProductSummaryActionClickListener implements View.OnClickListener {
    final ProductSummaryActivity activity;

    ProductSummaryActionClickListener(ProductSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Clicking the action view reloads the product data.
        activity.loadData();
    }
}
