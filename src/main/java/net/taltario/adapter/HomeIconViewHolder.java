/*
 * Caches one home icon cell's image, title and clickable layout so recycled cells skip view
 * lookups.
 */
package net.taltario.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视图缓存
 */
public final class HomeIconViewHolder {
    public ImageView icon;
    public TextView title;
    public View itemLayout;

    final HomeIconAdapter outer;

    public HomeIconViewHolder(HomeIconAdapter outer) {
        this.outer = outer;
    }
}
