/*
 * Wraps an input method connection so the DefultNumEditText's keyListener hears when composing
 * text ends.
 */
package com.cn.taltario.view;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public final class EditTextInputConnection
        extends InputConnectionWrapper {
    final DefultNumEditText editText;

    public EditTextInputConnection(DefultNumEditText editText, InputConnection conn) {
        // Passing false means the wrapped target cannot be replaced later through setTarget.
        super(conn, false);
        this.editText = editText;
    }

    @Override
    public final boolean finishComposingText() {
        boolean result = super.finishComposingText();
        // The keyListener runs whatever the wrapped call returned, and the original result is
        // passed back.
        if (this.editText.keyListener != null) {
            this.editText.keyListener.onComposingFinished();
        }
        return result;
    }
}
