/*
 * Passes a tap on an edit-mode delete icon to the adapter's listener as onAddressDelete, with the
 * address captured when the row was bound.
 */
package net.taltario.adapter;

import android.view.View;

import net.taltario.model.AddressInfo;

final class AddressDeleteClickListener implements View.OnClickListener {

    final AddressAdapter adapter;

    final AddressInfo address;

    AddressDeleteClickListener(AddressAdapter adapter, AddressInfo address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.onAddressDelete(address);
    }
}
