/*
 * Callback that WeakHandler passes each handled Message to.
 */
package com.cn.taltario.util;

import android.os.Message;

public interface MessageListener {
    public void onMessage(Message msg);
}
