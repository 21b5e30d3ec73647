/*
 * Holds the child views of one DaZhongAdapter row, found once at inflation and stored as the row's
 * tag so later binds skip findViewById.
 */
package net.taltario.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视图缓存
 */
public final class DaZhongViewHolder {
    public ImageView image;
    public ImageView score;
    public TextView title;
    public TextView desc;
    public TextView price;
    public TextView distance;
    public View itemLayout;

    final DaZhongAdapter adapter;

    public DaZhongViewHolder(DaZhongAdapter adapter) {
        this.adapter = adapter;
    }
}
