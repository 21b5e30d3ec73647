package com.cn.taltario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 高度按全部内容展开的GridView
 */
public class DefaultGridView extends GridView {
    public DefaultGridView(Context paramContext) {
        super(paramContext);
    }

    public DefaultGridView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public DefaultGridView(Context paramContext, AttributeSet paramAttributeSet,
                           int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    protected void onMeasure(int paramInt1, int paramInt2) {
        // 536870911 is Integer.MAX_VALUE >> 2, which fits a measure spec; with AT_MOST the grid
        // measures its full content height and can sit inside a scrolling parent.
        super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(536870911,
                MeasureSpec.AT_MOST));
    }
}
