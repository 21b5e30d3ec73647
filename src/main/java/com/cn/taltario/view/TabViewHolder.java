/*
 * Plain holder for one tab's icon, badge, item and label views.
 */
package com.cn.taltario.view;

import android.view.View;
import android.widget.TextView;

public final class TabViewHolder {
    public TabIconView iconView;
    public View badgeView;
    public View itemView;
    public TextView textView;
}
