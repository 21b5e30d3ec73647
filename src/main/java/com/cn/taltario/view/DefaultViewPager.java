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
    public DefaultViewPager(Context paramContext) {
        super(paramContext);
    }

    public DefaultViewPager(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * An IllegalArgumentException from the superclass is logged and the event reported as not
     * intercepted, instead of propagating.
     */
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        boolean flag = false;
        try {
            flag = super.onInterceptTouchEvent(paramMotionEvent);
        } catch (IllegalArgumentException localIllegalArgumentException) {
            Log.e("DefaultViewPager", localIllegalArgumentException.getMessage());
        }
        return flag;
    }

    /**
     * Same handling here; returning false on ACTION_DOWN means no further events of that gesture
     * reach the pager.
     */
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        boolean flag = false;
        try {
            flag = super.onTouchEvent(paramMotionEvent);
        } catch (IllegalArgumentException localIllegalArgumentException) {
            Log.e("DefaultViewPager", localIllegalArgumentException.getMessage());
        }
        return flag;
    }
}
