/*
 * Address-list click handler that passes one address to the adapter's listener as the new default.
 * Each row needs its own instance because the address is fixed at construction.
 */
package net.taltario.adapter;

import android.view.View;

import net.taltario.model.AddressInfo;

final class AddressDefaultClickListener implements View.OnClickListener {

    final AddressAdapter adapter;

    final AddressInfo address;

    AddressDefaultClickListener(AddressAdapter adapter, AddressInfo address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        // Bound to the check area outside edit mode. A listener must be set, because this call is
        // not null-checked.
        adapter.listener.onAddressSetDefault(address);
    }
}
