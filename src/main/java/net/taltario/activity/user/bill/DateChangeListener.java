/*
 * Reloads bills when the user picks a year and month in the drop-down; picking the month already
 * shown does nothing, so no duplicate request is sent.
 */
package net.taltario.activity.user.bill;

import com.cn.taltario.view.DropDownSelectListener;

final class DateChangeListener implements DropDownSelectListener {

    final UserBillActivity activity;

    DateChangeListener(UserBillActivity userBillActivity) {
        activity = userBillActivity;
    }

    @Override
    public final void onSelected(int year, int month) {
        if (activity.selectedYear != year || activity.selectedMonth != month) {
            // Both fields are stored before loadBills, which reads them to build the request.
            activity.selectedYear = year;
            activity.selectedMonth = month;
            activity.loadBills();
        }
    }
}
