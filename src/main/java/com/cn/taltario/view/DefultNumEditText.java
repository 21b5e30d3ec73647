/*
 * An EditText that wraps the input connection its base class creates in an
 * EditTextInputConnection, and carries a keyListener that DefaultNumChooser assigns.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class DefultNumEditText extends EditText {
    /**
     * Package-private and set by the owning chooser; null until then.
     */
    ComposingFinishListener keyListener;

    public DefultNumEditText(Context context) {
        super(context);
    }

    public DefultNumEditText(Context context,
                             AttributeSet attrs) {
        super(context, attrs);
    }

    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new EditTextInputConnection(this, super
                .onCreateInputConnection(outAttrs));
    }
}
