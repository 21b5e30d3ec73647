/*
 * Bridges the row actions of the address list to UserAddressActivity. Selecting a row opens the
 * editor. Set-default and delete first record the address id in pendingAddressId, then call the
 * activity's static helper with that id.
 */
package net.taltario.activity.user;

import net.taltario.model.AddressInfo;

/**
 * 收货地址操作事件处理
 */
final class AddressRowActionListener implements net.taltario.adapter.AddressActionListener {

    final UserAddressActivity activity;

    AddressRowActionListener(final UserAddressActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onAddressSelected(final AddressInfo address) {
        // Uses the application context rather than the activity as the launch context.
        UserAddressAddEditActivity.start(activity.getApplicationContext(), address);
    }

    @Override
    public final void onAddressSetDefault(final AddressInfo address) {
        // 设为默认地址
        activity.pendingAddressId = address.id;
        UserAddressActivity.setDefaultAddress(activity, activity.pendingAddressId);
    }

    @Override
    public final void onAddressDelete(final AddressInfo address) {
        activity.pendingAddressId = address.id;
        UserAddressActivity.showDeleteDialog(activity, activity.pendingAddressId);
    }

}
