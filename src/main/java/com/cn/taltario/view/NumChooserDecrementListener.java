/*
 * Lowers the chooser's value by one per click, then shows and reports it, stopping at 1.
 */
package com.cn.taltario.view;

import android.view.View;

final class NumChooserDecrementListener implements View.OnClickListener {
    final DefaultNumChooser chooser;

    NumChooserDecrementListener(DefaultNumChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onClick(View v) {
        // At 1 the click changes nothing and sends no notification.
        if (this.chooser.value != 1) {
            this.chooser.value--;
            this.chooser.numberEdit.setText(this.chooser.value + "");
            if (this.chooser.listener != null) {
                this.chooser.listener.onValueChanged(this.chooser.value);
            }
        }
    }
}
