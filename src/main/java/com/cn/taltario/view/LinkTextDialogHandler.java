/*
 * Answers LinkTextDialog's delayed message 1 by calling the dialog's stored DismissCallback; any
 * other message code is ignored.
 */
package com.cn.taltario.view;

import android.os.Message;

import com.cn.taltario.util.MessageListener;

final class LinkTextDialogHandler implements MessageListener {
    final LinkTextDialog owner;

    LinkTextDialogHandler(LinkTextDialog linkTextDialog) {
        this.owner = linkTextDialog;
    }

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The callback is read when the message arrives, so one stored by a later
                // showWithCallback within the 300 ms is the one that runs.
                if (this.owner.dismissCallback != null) {
                    this.owner.dismissCallback.onDismissed();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
