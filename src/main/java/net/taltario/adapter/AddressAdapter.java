/*
 * Binds AddressInfo records to address rows and switches every row between a normal and an edit
 * mode. In normal mode, tapping the row selects the address, and the checkbox shows and sets the
 * default address. In edit mode the checkbox becomes a delete icon. Clicks are passed, with the
 * row's address, to the AddressActionListener held in listener, and each notifyDataSetChanged call
 * sorts the list by AddressInfo's natural order before the rows are redrawn.
 */
package net.taltario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import net.taltario.R;
import net.taltario.model.AddressInfo;

public final class AddressAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 地址信息数据
     */
    public List<AddressInfo> addresses;

    /**
     * 地址行为监听器
     */
    public AddressActionListener listener;

    /**
     * 当前地址列表是否处于编辑状态
     */
    public boolean editMode = false;

    /**
     * The list is kept as passed, so later changes by the caller show up after
     * notifyDataSetChanged.
     */
    public AddressAdapter(Context context, List<AddressInfo> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    private AddressInfo addressAt(int pos) {
        return addresses.get(pos);
    }

    @Override
    public final int getCount() {
        // A null list shows no rows.
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public final Object getItem(int pos) {
        return addressAt(pos);
    }

    @Override
    public final long getItemId(int pos) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int pos, View view, ViewGroup parent) {
        AddressInfo info = addressAt(pos);

        // 地址信息项的视图持有类
        AddressViewHolder viewHolder;
        // A row is inflated when nothing is recycled or when the recycled view has no holder in
        // its tag.
        if (view == null || (view != null && view.getTag() == null)) {
            // 填充地址的视图
            view = LayoutInflater.from(context).inflate(R.layout.user_address_item, null);

            // 地址视图持有类，并保存视图
            viewHolder = new AddressViewHolder(this);
            viewHolder.rowLayout = view.findViewById(R.id.user_address_ly);
            viewHolder.checkBox = view.findViewById(R.id.user_address_check);
            viewHolder.nameView = (TextView) view.findViewById(R.id.user_address_name);
            viewHolder.phoneView = (TextView) view.findViewById(R.id.user_address_phone);
            viewHolder.descView = (TextView) view.findViewById(R.id.user_address_desc);
        } else {
            viewHolder = (AddressViewHolder) view.getTag();
        }

        // 判断当前地址列表编辑状态
        if (editMode) {
            // Edit mode changes only the background; the selected state is refreshed only in
            // normal mode.
            viewHolder.checkBox.setBackgroundResource(R.drawable.big_deleted);
        } else {
            viewHolder.checkBox.setBackgroundResource(R.drawable.shopmall_shopping_car_item_selector);
            // 当前地址是否是默认地址
            if (info.isDefault == 1) {
                viewHolder.checkBox.setSelected(true);
            } else {
                viewHolder.checkBox.setSelected(false);
            }
        }

        // 显示收货人姓名
        viewHolder.nameView.setText(context.getString(R.string.user_address_preview_name, info.consignee));

        // 显示收货地址电话
        viewHolder.phoneView.setText(context.getString(R.string.user_address_preview_phone, info.phone));

        // 显示收货地址详情
        viewHolder.descView.setText(context.getString(R.string.user_address_preview_desc, info.address));

        // 判断当前列表的状态
        if (editMode) {
            // Listeners are replaced on each bind because a reused row may have shown another
            // address or mode; in edit mode the row itself ignores taps.
            viewHolder.rowLayout.setOnClickListener(null);
            viewHolder.checkBox.setOnClickListener(new AddressDeleteClickListener(this, info));
        } else {
            viewHolder.rowLayout.setOnClickListener(new AddressSelectClickListener(this, info));
            viewHolder.checkBox.setOnClickListener(new AddressDefaultClickListener(this, info));
        }

        // 保存地址的视图持有类
        view.setTag(viewHolder);

        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Sorting first keeps rows in sorted order on every refresh; Collections.sort requires
        // AddressInfo to be Comparable.
        Collections.sort(addresses);
        super.notifyDataSetChanged();
    }
}
