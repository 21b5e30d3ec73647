/*
 * Builds a dialog with a title, a message, and positive and negative buttons. Each button's click
 * handler reads a DialogInterface.OnClickListener from that button's tag at click time, so the
 * listener setters only need to swap the tag. Until a caller replaces them, both buttons use
 * DialogCancelListener and dismiss the dialog. A touch outside also cancels it.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cn.taltario.LayoutResources;
import com.cn.taltario.Layouts;
import com.cn.taltario.ViewIds;

public final class TwoButtonDialog extends StyledDialog {
    private Context context;
    private TextView messageText;
    TextView negativeButton;
    TextView positiveButton;
    private TextView titleText;

    public TwoButtonDialog(Context context) {
        super(context, LayoutResources.commonDialogTheme);
        this.context = context;
        View v = LayoutInflater.from(this.context).inflate(Layouts.twoButtonDialog, null);
        this.titleText = (TextView) v.findViewById(ViewIds.dialogTitle);
        this.messageText = (TextView) v.findViewById(ViewIds.dialogMessage);
        this.positiveButton = (TextView) v.findViewById(ViewIds.dialogPositive);
        this.negativeButton = (TextView) v.findViewById(ViewIds.dialogNegative);
        // One listener instance serves both buttons, so by default either button dismisses the
        // dialog.
        DialogInterface.OnClickListener listener = new DialogCancelListener(this);
        setPositiveListener(listener);
        setNegativeListener(listener);
        setContentView(v);
        setCanceledOnTouchOutside(true);
    }

    public final void setNegativeTextColor(int color) {
        this.negativeButton.setTextColor(color);
    }

    public final void setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveButton.setTag(listener);
        // A new PositiveButtonListener replaces the click handler on every call; the behaviour
        // stays the same because it only reads the tag.
        this.positiveButton.setOnClickListener(new PositiveButtonListener(this));
    }

    public final void setTitleText(String text) {
        // Null or empty text keeps the layout's existing title; setMessageText follows the same
        // rule.
        if (!TextUtils.isEmpty(text)) {
            this.titleText.setText(text);
        }
    }

    public final void setNegativeListener(DialogInterface.OnClickListener listener) {
        this.negativeButton.setTag(listener);
        this.negativeButton.setOnClickListener(new NegativeButtonListener(this));
    }

    public final void setMessageText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.messageText.setText(text);
        }
    }

    public final void setPositiveText(String text) {
        // Only null is ignored here, so an empty string clears the button label, unlike the title
        // and message setters.
        if (text != null) {
            this.positiveButton.setText(text);
        }
    }

    public final void setNegativeText(String text) {
        if (text != null) {
            this.negativeButton.setText(text);
        }
    }
}
