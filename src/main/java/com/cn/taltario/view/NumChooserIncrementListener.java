package com.cn.taltario.view;

import android.view.View;

/**
 * Click handler for the chooser's increment button: adds one to value, then shows the new value
 * and notifies the listener.
 */
final class NumChooserIncrementListener implements View.OnClickListener {
    final DefaultNumChooser chooser;

    NumChooserIncrementListener(DefaultNumChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onClick(View v) {
        this.chooser.value++;
        // If the new value is exactly maxValue + 1, the step is undone and nothing is shown or
        // notified, so this button never moves value from maxValue to maxValue + 1.
        if (this.chooser.value == this.chooser.maxValue + 1) {
            // stay at the upper limit
            this.chooser.value--;
            return;
        }
        this.chooser.numberEdit.setText(this.chooser.value + "");
        if (this.chooser.listener != null) {
            this.chooser.listener.onValueChanged(this.chooser.value);
        }
    }
}
