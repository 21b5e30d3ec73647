/*
 * A quantity picker of minus and plus buttons around a number field, starting at 1. The buttons, a
 * click on the field, the field's keyListener and a text watcher are each handled by a listener
 * object given this chooser. setValue and setControlsEnabled let callers set the number and lock
 * all three controls.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cn.taltario.IdResources;
import com.cn.taltario.LayoutResources;

/**
 * 展示数量输入框(分割按钮)
 */
public class DefaultNumChooser extends LinearLayout {
    public int value = 1;
    /**
     * Upper cap (the cart sets the smaller of purchase limit and stock): a step up past it is
     * undone. 0 sets none.
     */
    public int maxValue = 0;
    NumChooserValueListener listener;
    private View minusButton;
    private View plusButton;
    public DefultNumEditText numberEdit;

    public DefaultNumChooser(Context context) {
        this(context, null);
    }

    public DefaultNumChooser(Context context,
                             AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(
                LayoutResources.defaultNumChooser, this);
        this.minusButton = view
                .findViewById(IdResources.numMinus);
        this.numberEdit = ((DefultNumEditText) view
                .findViewById(IdResources.numEdit));
        this.plusButton = view.findViewById(IdResources.numPlus);
        this.minusButton
                .setOnClickListener(new NumChooserDecrementListener(this));
        // The field text starts at 1 to match value; the field cannot take focus from a tap, and
        // taps go to NumChooserFocusListener instead.
        this.numberEdit.setText("1");
        this.numberEdit.setFocusable(false);
        this.numberEdit.setFocusableInTouchMode(false);
        this.numberEdit.setOnClickListener(new NumChooserFocusListener(this));
        this.numberEdit.keyListener = new NumChooserConfirmListener(this);
        this.numberEdit.addTextChangedListener(new NumChooserTextWatcher(this));
        this.plusButton.setOnClickListener(new NumChooserIncrementListener(
                this));
    }

    /**
     * 设置数量
     */
    public final void setValue(int value) {
        // Text is set first, so a text watcher added in the constructor runs while value still
        // holds the old number.
        this.numberEdit.setText(String.valueOf(value));
        this.value = value;
    }

    public final void setListener(NumChooserValueListener listener) {
        // A null listener is ignored, so the current one cannot be cleared here.
        if (listener != null)
            this.listener = listener;
    }

    /**
     * 设置是否可进行文本修改
     */
    public final void setControlsEnabled(boolean enabled) {
        this.minusButton.setEnabled(enabled);
        this.numberEdit.setEnabled(enabled);
        this.plusButton.setEnabled(enabled);
    }
}
