/*
 * Commits the number typed into the chooser once composing finishes: it stores the value, locks
 * the field and notifies the listener.
 */
package com.cn.taltario.view;

import android.text.TextUtils;

final class NumChooserConfirmListener implements ComposingFinishListener {
    final DefaultNumChooser chooser;

    NumChooserConfirmListener(DefaultNumChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onComposingFinished() {
        String valueStr = this.chooser.numberEdit.getText().toString();
        // An empty field or "0" falls back to 1, which is also written back so the field and the
        // value agree.
        if (TextUtils.isEmpty(valueStr) || "0".equals(valueStr)) {
            valueStr = "1";
            this.chooser.numberEdit.setText("1");
        }
        this.chooser.value = Integer.parseInt(valueStr);
        // Focus stays off until NumChooserFocusListener's click turns it back on.
        this.chooser.numberEdit.setFocusable(false);
        this.chooser.numberEdit.setFocusableInTouchMode(false);
        if (this.chooser.listener != null) {
            this.chooser.listener.onValueChanged(this.chooser.value);
        }
    }
}
