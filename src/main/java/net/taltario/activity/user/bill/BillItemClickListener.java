/*
 * Opens the detail page for a tapped row of the bill list, choosing the page by the row's title.
 */
package net.taltario.activity.user.bill;

import android.view.View;
import android.widget.AdapterView;

import net.taltario.R;
import net.taltario.model.BillItemBean;

final class BillItemClickListener implements AdapterView.OnItemClickListener {

    final UserBillActivity activity;

    BillItemClickListener(UserBillActivity userBillActivity) {
        activity = userBillActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // The position indexes activity.items directly, the same list the adapter draws, so a tap
        // matches the row shown.
        BillItemBean billItem = activity.items.get(position);
        String title = billItem.title;

        // water, electric and gas bills share the metered detail page
        if (title.equals(activity.getString(R.string.user_bill_water))
                || title.equals(activity.getString(R.string.user_bill_electric))
                || title.equals(activity.getString(R.string.user_bill_gas))) {
            // The three metered kinds get the page with readings, unit and price; every other
            // title, repair and management included, gets the plain page.
            UserBillGasActivity.start(activity, activity.items.get(position));
        } else {
            UserBillOtherActivity.start(activity, activity.items.get(position));
        }

    }
}
