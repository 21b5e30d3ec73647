/*
 * Caches every child view of one UserFunAdapter row, including the action views and the thumbnail
 * container, so recycled rows rebind without repeating view lookups. UserFunAdapter stores it as
 * the row's tag.
 */
package net.taltario.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 视图缓存
 */
public final class UserFunViewHolder {
    public ImageView avatar;
    public TextView name;
    public TextView date;
    public TextView from;
    public TextView content;
    public LinearLayout imageContainer;
    public View shareAction;
    public View commentAction;
    public TextView commentNum;
    public View supportAction;
    public ImageView supportIcon;
    public TextView supportNum;
    public View infoLayout;

    final UserFunAdapter adapter;

    public UserFunViewHolder(UserFunAdapter adapter) {
        this.adapter = adapter;
    }
}
