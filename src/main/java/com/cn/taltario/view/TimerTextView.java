/*
 * A TextView that also keeps a reference to its DefaultCalTimer.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.widget.TextView;

final class TimerTextView extends TextView {
    final DefaultCalTimer timer;

    public TimerTextView(DefaultCalTimer defaultCalTimer, Context context) {
        super(context);
        this.timer = defaultCalTimer;
    }
}
