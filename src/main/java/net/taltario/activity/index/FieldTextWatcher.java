package net.taltario.activity.index;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Each watcher owns one bit (fieldFlag) of activity.currentIndex: the bit is set while its field
 * has text and cleared when the field is empty.
 */
final class FieldTextWatcher implements TextWatcher {

    final IndexPublishActivity activity;

    private int fieldFlag;

    private FieldTextWatcher(IndexPublishActivity indexPublishActivity, int i) {
        this.activity = indexPublishActivity;
        this.fieldFlag = i;
    }

    FieldTextWatcher(IndexPublishActivity indexPublishActivity, int i, byte b) {
        this(indexPublishActivity, i);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // 按位记录各输入框是否已填写
        if (TextUtils.isEmpty(editable.toString())) {
            // fieldFlag ^ -1 equals ~fieldFlag, so only this field's bit is cleared.
            this.activity.currentIndex = this.activity.currentIndex & (this.fieldFlag ^ -1);
        } else {
            this.activity.currentIndex = this.activity.currentIndex | this.fieldFlag;
        }
        // Enabled only when currentIndex is exactly 3, e.g. fields with flags 1 and 2 both filled
        // and no other bit set.
        this.activity.titleBar.leftText.setEnabled(this.activity.currentIndex == 3);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
