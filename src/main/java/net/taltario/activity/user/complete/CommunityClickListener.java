/*
 * Click handler that makes the community activity reload its communities through loadCommunities.
 */
package net.taltario.activity.user.complete;

import android.view.View;

final class CommunityClickListener implements View.OnClickListener {
    final UserCompleteCommunityActivity activity;

    CommunityClickListener(UserCompleteCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadCommunities();
    }
}
