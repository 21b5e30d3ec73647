package com.cn.taltario.view;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the views of one tab. Fields are set by its creator.
 */
public final class TabViewHolder {
    public TabIconView icon;
    public View indicatorView;
    public View rootView;
    public TextView titleView;
}
