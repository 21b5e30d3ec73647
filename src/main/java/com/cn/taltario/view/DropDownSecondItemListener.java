/*
 * Handles a pick in the month list: it shows the label, reports it with the current year, then
 * calls toggle.
 */
package com.cn.taltario.view;

import android.view.View;
import android.widget.AdapterView;

final class DropDownSecondItemListener implements AdapterView.OnItemClickListener {
    final DropDownView dropDownView;

    DropDownSecondItemListener(DropDownView dropDownView) {
        this.dropDownView = dropDownView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String selection = this.dropDownView.monthItems.get(position);
        this.dropDownView.monthText.setText(selection);
        this.dropDownView.secondToggle.setSelected(false);
        // Only the month label loses its last character. The year text must be a plain integer, or
        // parseInt throws NumberFormatException.
        this.dropDownView.selectListener.onSelected(Integer.parseInt(this.dropDownView.yearText.getText().toString()),
                Integer.parseInt(selection.subSequence(0, selection.length() - 1).toString()));
        this.dropDownView.toggle();
    }
}
