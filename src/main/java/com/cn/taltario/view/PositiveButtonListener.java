/*
 * Runs the listener stored as the positive button's tag, passing the dialog and 0, so
 * setPositiveListener can swap it without rewiring the click.
 */
package com.cn.taltario.view;

import android.content.DialogInterface;
import android.view.View;

final class PositiveButtonListener implements View.OnClickListener {
    final TwoButtonDialog dialog;

    PositiveButtonListener(TwoButtonDialog twoButtonDialog) {
        this.dialog = twoButtonDialog;
    }

    @Override
    public final void onClick(View v) {
        ((DialogInterface.OnClickListener) this.dialog.positiveButton.getTag()).onClick(this.dialog, 0);
    }
}
