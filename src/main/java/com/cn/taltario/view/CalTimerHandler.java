/*
 * Passes each message's what value to DefaultCalTimer.showTime, together with the DefaultCalTimer
 * it was built for.
 */
package com.cn.taltario.view;

import android.os.Message;

import com.cn.taltario.util.WeakHandler;

final class CalTimerHandler extends WeakHandler {
    final DefaultCalTimer timer;

    CalTimerHandler(DefaultCalTimer defaultCalTimer) {
        this.timer = defaultCalTimer;
    }

    @Override
    public final void handleMessage(Message msg) {
        DefaultCalTimer.showTime(this.timer, msg.what);
    }
}
