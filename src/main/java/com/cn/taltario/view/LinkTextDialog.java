/*
 * Shows a text dialog whose web-style addresses become tappable links, and exposes a separate
 * action view to callers. showWithCallback dismisses the dialog, stores a DismissCallback and
 * posts message 1 with a 300 ms delay. LinkTextDialogHandler answers that message by calling the
 * stored callback. Touches outside the dialog do not cancel it.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cn.taltario.LayoutResources;
import com.cn.taltario.Layouts;
import com.cn.taltario.ViewIds;
import com.cn.taltario.util.MessageListener;
import com.cn.taltario.util.WeakHandler;

import java.util.regex.Pattern;

public final class LinkTextDialog extends StyledDialog {
    DismissCallback dismissCallback;
    MessageListener messageCallback = new LinkTextDialogHandler(this);
    /**
     * Field initializers run in order, so messageCallback is already built when it is handed to
     * this handler.
     */
    WeakHandler messageHandler = new WeakHandler(this.messageCallback);
    public Context context;
    public TextView contentText;
    public View actionView;

    public LinkTextDialog(Context context) {
        super(context, LayoutResources.linkTextDialogTheme);
        this.context = context;
        View v = LayoutInflater.from(this.context).inflate(Layouts.linkTextDialog, null);
        this.contentText = (TextView) v.findViewById(ViewIds.linkDialogContent);
        this.actionView = v.findViewById(ViewIds.linkDialogAction);
        setContentView(v);
        setCanceledOnTouchOutside(false);
    }

    public final void showWithCallback(DismissCallback callback) {
        dismiss();
        this.dismissCallback = callback;
        this.messageHandler.sendEmptyMessageDelayed(1, 300);
    }

    public final void setContentText(String text) {
        this.contentText.setText(text);
        this.contentText.setGravity(Gravity.LEFT);
        Linkify.addLinks(this.contentText, Pattern.compile("(((http\\:\\/\\/)|(https\\:\\/\\/)|(www\\.))[a-zA-Z0-9_\\/\\-\\.]+)"),
                String.format("%s/?%s=", new Object[]{"example.app://app_profile", "uid"}));
    }
}
