/*
 * Handles a pick in the DropDownView's year list: it shows the year, reports it with the current
 * month, then calls toggle.
 */
package com.cn.taltario.view;

import android.view.View;
import android.widget.AdapterView;

final class DropDownFirstItemListener implements AdapterView.OnItemClickListener {
    final DropDownView dropDownView;

    DropDownFirstItemListener(DropDownView dropDownView) {
        this.dropDownView = dropDownView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String selection = this.dropDownView.yearItems.get(position);
        String secondValue = this.dropDownView.monthText.getText().toString();
        this.dropDownView.yearText.setText(selection);
        this.dropDownView.firstToggle.setSelected(false);
        // The month label loses its last character before parsing, so "12" followed by one suffix
        // character yields 12. selectListener is called without a null check.
        this.dropDownView.selectListener.onSelected(Integer.parseInt(selection),
                Integer.parseInt(secondValue.subSequence(0, secondValue.length() - 1).toString()));
        this.dropDownView.toggle();
    }
}
