/*
 * Caches the image, title, description, like text and clickable layout of one ConvenientAdapter
 * row so a recycled row skips view lookups.
 */
package net.taltario.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视图缓存
 */
public final class ItemViewHolder {
    public ImageView image;
    public TextView title;
    public TextView desc;
    public TextView likeView;
    public View itemLayout;

    final ConvenientAdapter outer;

    public ItemViewHolder(ConvenientAdapter outer) {
        this.outer = outer;
    }
}
