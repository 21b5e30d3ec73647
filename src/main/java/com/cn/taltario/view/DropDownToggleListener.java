/*
 * Routes any click on the view it is attached to to DropDownView.toggle.
 */
package com.cn.taltario.view;

import android.view.View;

final class DropDownToggleListener implements View.OnClickListener {
    final DropDownView dropDownView;

    DropDownToggleListener(DropDownView dropDownView) {
        this.dropDownView = dropDownView;
    }

    @Override
    public final void onClick(View v) {
        this.dropDownView.toggle();
    }
}
