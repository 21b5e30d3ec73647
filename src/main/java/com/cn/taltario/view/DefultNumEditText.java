package com.cn.taltario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class DefultNumEditText extends EditText {
    /**
     * Assigned by DefaultNumChooser.
     */
    ComposingFinishListener keyListener;

    public DefultNumEditText(Context paramContext) {
        super(paramContext);
    }

    public DefultNumEditText(Context paramContext,
                             AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * The platform connection is wrapped, not replaced, so the IME input still reaches the field
     * through it.
     */
    public InputConnection onCreateInputConnection(EditorInfo paramEditorInfo) {
        return new EditTextInputConnection(this, super
                .onCreateInputConnection(paramEditorInfo));
    }
}
