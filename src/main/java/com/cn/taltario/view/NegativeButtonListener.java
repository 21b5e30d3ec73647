/*
 * Runs the listener stored as the negative button's tag, so setNegativeListener can swap it
 * without rewiring the click.
 */
package com.cn.taltario.view;

import android.content.DialogInterface;
import android.view.View;

final class NegativeButtonListener implements View.OnClickListener {
    final TwoButtonDialog dialog;

    NegativeButtonListener(TwoButtonDialog twoButtonDialog) {
        this.dialog = twoButtonDialog;
    }

    /**
     * The tag must hold a DialogInterface.OnClickListener, which TwoButtonDialog's constructor
     * sets before any click can happen.
     */
    @Override
    public final void onClick(View v) {
        ((DialogInterface.OnClickListener) this.dialog.negativeButton.getTag()).onClick(this.dialog, 0);
    }
}
