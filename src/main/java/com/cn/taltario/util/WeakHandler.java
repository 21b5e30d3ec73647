/*
 * Forwards messages to a MessageListener held only through a weak reference, so queued messages do
 * not keep the listener alive. Once the listener is collected, or when none was given, messages
 * are dropped.
 */
package com.cn.taltario.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    /**
     * Handler's no-argument constructor binds to the calling thread's Looper, so both constructors
     * must run on a thread that has one. Without a listener, every message is ignored.
     */
    public WeakHandler() {
        super();
    }

    public WeakHandler(MessageListener listener) {
        super();
        listenerRef = new WeakReference<MessageListener>(listener);
    }

    WeakReference<MessageListener> listenerRef;

    @Override
    public void handleMessage(Message msg) {
        // get() is read once into a local, so the listener cannot be collected between the null
        // check and the call.
        final MessageListener listener = listenerRef == null ? null : listenerRef.get();
        if (null != listener) {
            listener.onMessage(msg);
        }
    }
}
