/*
 * Makes the chooser's number field editable on click and toggles the soft keyboard through
 * AppInfo.
 */
package com.cn.taltario.view;

import android.view.View;

import com.cn.taltario.util.AppInfo;

final class NumChooserFocusListener implements View.OnClickListener {
    final DefaultNumChooser chooser;

    NumChooserFocusListener(DefaultNumChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onClick(View v) {
        // NumChooserConfirmListener turns focus off again once composing finishes, so each edit
        // starts here.
        this.chooser.numberEdit.setFocusableInTouchMode(true);
        this.chooser.numberEdit.setFocusable(true);
        AppInfo.toggleKeyboard(this.chooser.getContext());
    }
}
