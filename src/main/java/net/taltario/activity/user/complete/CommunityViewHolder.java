package net.taltario.activity.user.complete;

import android.widget.TextView;

/**
 * Holds one row's two text views; stored as the row view's tag.
 */
final class CommunityViewHolder {
    public TextView nameView;
    public TextView addressView;
    final UserCompleteCommunityActivity activity;

    CommunityViewHolder(UserCompleteCommunityActivity activity) {
        this.activity = activity;
    }
}
