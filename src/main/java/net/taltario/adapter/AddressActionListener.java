package net.taltario.adapter;

import net.taltario.model.AddressInfo;

/**
 * 地址管理的行为监听器
 */
public interface AddressActionListener {

    /**
     * 选择地址的回调
     */
    void onAddressSelected(AddressInfo info);

    /**
     * 设为默认地址的回调
     */
    void onAddressSetDefault(AddressInfo info);

    /**
     * 删除地址的回调
     */
    void onAddressDelete(AddressInfo info);
}
