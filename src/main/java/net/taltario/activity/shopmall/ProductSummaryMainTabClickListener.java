/*
 * Dismisses the summary popup, then returns to the main tab screen with the "shopmall" tab
 * selected, using the summary activity as context.
 */
package net.taltario.activity.shopmall;

import android.view.View;

import net.taltario.frame.core.MainTabActivity;

final class ProductSummaryMainTabClickListener implements View.OnClickListener {
    final ProductSummaryActivity activity;

    ProductSummaryMainTabClickListener(ProductSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissPopup();
        MainTabActivity.startWithTab(activity, "shopmall");
    }
}
