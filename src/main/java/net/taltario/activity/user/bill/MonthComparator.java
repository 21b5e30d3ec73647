/*
 * Sorts month numbers in ascending order by subtracting their int values: compare(3, 11) gives -8,
 * so 3 comes first.
 */
package net.taltario.activity.user.bill;

import java.util.Comparator;

final class MonthComparator implements Comparator<Integer> {

    final UserBillActivity activity;

    MonthComparator(UserBillActivity userBillActivity) {
        activity = userBillActivity;
    }

    @Override
    public final int compare(Integer lhs, Integer rhs) {
        return lhs.intValue() - rhs.intValue();
    }
}
