package net.taltario.activity.index;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Each watcher owns one bit (fieldFlag) of activity.filledFields: the bit is set while its field
 * has text and cleared when the field is empty.
 */
final class FieldTextWatcher implements TextWatcher {

    final IndexPublishActivity activity;

    private int fieldFlag;

    FieldTextWatcher(IndexPublishActivity activity, int fieldFlag) {
        this.activity = activity;
        this.fieldFlag = fieldFlag;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // 按位记录各输入框是否已填写
        if (TextUtils.isEmpty(editable.toString())) {
            // fieldFlag ^ -1 equals ~fieldFlag, so only this field's bit is cleared.
            this.activity.filledFields = this.activity.filledFields & (this.fieldFlag ^ -1);
        } else {
            this.activity.filledFields = this.activity.filledFields | this.fieldFlag;
        }
        // Enabled only when filledFields is exactly 3, e.g. fields with flags 1 and 2 both filled
        // and no other bit set.
        this.activity.titleBar.leftText.setEnabled(this.activity.filledFields == 3);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
