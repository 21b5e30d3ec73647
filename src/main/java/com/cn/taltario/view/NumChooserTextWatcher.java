/*
 * Watches the number field of a DefaultNumChooser; only afterTextChanged does anything.
 */
package com.cn.taltario.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the cursor of the chooser's number field after the last digit whenever its text changes.
 */
final class NumChooserTextWatcher implements TextWatcher {
	final DefaultNumChooser chooser;

	NumChooserTextWatcher(DefaultNumChooser chooser) {
		this.chooser = chooser;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Putting the selection at the text length moves the cursor to the end. For example, when
		// "12" becomes "123" it sits at 3.
		this.chooser.numberEdit.setSelection(s.length());
	}
}
