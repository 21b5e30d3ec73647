/*
 * Feeds the bill rows of UserBillActivity to its ListView. The items list is the activity's own
 * list, handed over in onCreate, so the activity updates the screen by clearing or filling that
 * list and calling notifyDataSetChanged. getView reuses recycled rows through a BillItemViewHolder
 * kept in the row's tag.
 */
package net.taltario.activity.user.bill;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.taltario.R;
import net.taltario.model.BillItemBean;

final class BillListAdapter extends BaseAdapter {

    final UserBillActivity activity;
    ArrayList<BillItemBean> items;

    BillListAdapter(UserBillActivity userBillActivity) {
        activity = userBillActivity;
    }

    @Override
    public final int getCount() {
        // A list that was never set counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BillItemBean billItem = items.get(position);
        BillItemViewHolder holder;
        // A recycled row without a holder tag is inflated anew, since its child views were never
        // looked up.
        if (convertView == null || convertView != null && convertView.getTag() == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_bill_list_item,
                    parent, false);
            holder = new BillItemViewHolder(activity);
            holder.iconView = (ImageView) convertView.findViewById(R.id.user_bill_icon);
            holder.typeView = (TextView) convertView.findViewById(R.id.user_bill_fee_type);
            holder.feeView = (TextView) convertView.findViewById(R.id.user_bill_fee);
            holder.statusView = (TextView) convertView.findViewById(R.id.user_bill_fee_status);
        } else {
            holder = (BillItemViewHolder) convertView.getTag();
        }
        String billType = billItem.title;
        // Titles missing from iconMap fall back to the repair icon; for example, a management bill
        // gets its own icon, while an unknown title gets the repair one.
        holder.iconView.setImageResource(activity.iconMap.get(billType) == null ? R.drawable.user_bill_repair:activity.iconMap.get(billType).intValue());
        holder.typeView.setText(billType);
        activity.setPrice(holder.feeView, billItem.total);
        holder.statusView.setText(billItem.billStatus);
        // colorMap holds only the paid, overdue and unpaid labels, so the status text has to be
        // one of them.
        holder.statusView.setTextColor(activity.getResources().getColor(activity.colorMap.get(billItem.billStatus)));
        // The tag is set on every pass, so the holder stays attached whether the row was new or
        // reused.
        convertView.setTag(holder);
        return convertView;
    }
}
