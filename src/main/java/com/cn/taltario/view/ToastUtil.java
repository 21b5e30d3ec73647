/*
 * Shows short custom toasts near the screen's bottom through one shared Toast and suppresses quick
 * repeats of the same text. Each call that shows inflates a fresh toast layout holding the message
 * and swaps it into the shared Toast. That Toast is created from the first context passed in.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.taltario.Layouts;
import com.cn.taltario.ViewIds;
import com.cn.taltario.util.DensityUtil;

public final class ToastUtil {
    private static String lastMessage = "";
    private static long lastShowTime = 0;
    private static Toast toast = null;

    public static void show(Context context, String message) {
        long now = System.currentTimeMillis();
        // the same message is shown again only after two seconds
        if (message != null && (!message.equals(lastMessage) || now < lastShowTime || now - lastShowTime > 2000L)) {
            // Null messages never get here. The same text also shows again if the clock moved
            // backwards. Dropped calls leave lastShowTime alone, so "A" sent at 0, 1500 and 2001
            // ms shows at 0 and at 2001.
            lastMessage = message;
            lastShowTime = now;
            if (toast == null) {
                toast = new Toast(context);
            }
            View v = LayoutInflater.from(context).inflate(Layouts.toastView, null);
            ((TextView) v.findViewById(ViewIds.toastText)).setText(message);
            toast.setView(v);
            // At the bottom, raised 60 dp from the edge.
            toast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dpToPx(context, 60.0f));
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public static void showDefault(Context context, String message) {
        show(context, message);
    }
}
