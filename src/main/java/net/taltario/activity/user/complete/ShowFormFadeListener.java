/*
 * Start and end hooks for the fade into room search, while ShowFormFadeUpdateListener sets the
 * alphas in between.
 */
package net.taltario.activity.user.complete;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

final class ShowFormFadeListener extends AnimatorListenerAdapter {
    final UserCompleteDoorActivity activity;

    ShowFormFadeListener(UserCompleteDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The verify button and normal layout leave the layout only after the fade, so they fade
        // out instead of vanishing at once.
        activity.verifyButton.setVisibility(View.GONE);
        activity.roomLayoutNormal.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The room list and search bar are shown at alpha 0, so they appear only as the update
        // listener raises their alpha.
        activity.roomListView.setVisibility(View.VISIBLE);
        ViewHelper.setAlpha(activity.roomListView, 0);
        activity.roomLayoutSearch.setVisibility(View.VISIBLE);
        ViewHelper.setAlpha(activity.roomLayoutSearch, 0);
    }
}
