/*
 * Reports a row tap as onAddressSelected for the address bound to that row; the listener is read
 * at click time, and nothing happens if none is set.
 */
package net.taltario.adapter;

import android.view.View;

import net.taltario.model.AddressInfo;

final class AddressSelectClickListener implements View.OnClickListener {

    final AddressAdapter adapter;

    final AddressInfo address;

    AddressSelectClickListener(AddressAdapter adapter, AddressInfo address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onAddressSelected(address);
        }
    }
}
