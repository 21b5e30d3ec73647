/*
 * Default button action for TwoButtonDialog: it dismisses whichever dialog reports the click and
 * ignores the button value.
 */
package com.cn.taltario.view;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final TwoButtonDialog dialog;

    DialogCancelListener(TwoButtonDialog twoButtonDialog) {
        this.dialog = twoButtonDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // This dismisses the DialogInterface argument, not the stored field.
        dialog.dismiss();
    }
}
