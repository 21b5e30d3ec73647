/*
 * Forwards a cancelled dialog to the owning UserAddressActivity so that it dismisses its
 * confirmation dialog.
 */
package net.taltario.activity.user;

import android.content.DialogInterface;

final class AddressCancelListener implements DialogInterface.OnCancelListener {

    final UserAddressActivity activity;

    AddressCancelListener(final UserAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        activity.dismissConfirmDialog();
    }

}
