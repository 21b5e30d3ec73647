/*
 * A GridView that lays out at the full height of all its rows instead of a scrollable window of
 * rows.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 高度按全部内容展开的GridView
 */
public class DefaultGridView extends GridView {
    public DefaultGridView(Context context) {
        super(context);
    }

    public DefaultGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultGridView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 536870911 is Integer.MAX_VALUE >> 2; as an AT_MOST bound it lets the grid measure every
        // row and take their total height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911,
                MeasureSpec.AT_MOST));
    }
}
