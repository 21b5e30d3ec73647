/*
 * Holds the views of one address row, looked up once at inflation and kept in the row's tag so
 * later binds skip findViewById.
 */
package net.taltario.adapter;

import android.view.View;
import android.widget.TextView;

public final class AddressViewHolder {

    final AddressAdapter adapter;

    /**
     * 视图区域
     */
    public View rowLayout;

    /**
     * 选中状态
     */
    public View checkBox;

    /**
     * 收货人名称
     */
    public TextView nameView;

    /**
     * 收货人电话
     */
    public TextView phoneView;

    /**
     * 地址描述
     */
    public TextView descView;

    public AddressViewHolder(AddressAdapter adapter) {
        this.adapter = adapter;
    }
}
