/*
 * Caches the four views of one bill row, so BillListAdapter looks them up only when a row is
 * inflated.
 */
package net.taltario.activity.user.bill;

import android.widget.ImageView;
import android.widget.TextView;

final class BillItemViewHolder {
    final UserBillActivity activity;
    TextView feeView, statusView, typeView;

    ImageView iconView;

    BillItemViewHolder(UserBillActivity userBillActivity) {
        activity = userBillActivity;
    }
}
