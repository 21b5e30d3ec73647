/*
 * A ViewPager whose touch interception and handling log and swallow any IllegalArgumentException
 * from the base class instead of letting it propagate.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * 捕获触摸处理中抛出的IllegalArgumentException
 */
public class DefaultViewPager extends ViewPager {
    public DefaultViewPager(Context context) {
        super(context);
    }

    public DefaultViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        try {
            intercepted = super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Log.e("DefaultViewPager", e.getMessage());
        }
        // After a caught exception the event counts as not intercepted, leaving it to the child
        // views.
        return intercepted;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        try {
            handled = super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Log.e("DefaultViewPager", e.getMessage());
        }
        // A caught exception reports the event as unhandled.
        return handled;
    }
}
