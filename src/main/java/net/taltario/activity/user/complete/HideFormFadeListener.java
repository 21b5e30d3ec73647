/*
 * Brackets the fade from the room-search views back to the normal form, while
 * HideFormFadeUpdateListener sets the alphas in between.
 */
package net.taltario.activity.user.complete;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

final class HideFormFadeListener extends AnimatorListenerAdapter {
    final UserCompleteDoorActivity activity;

    HideFormFadeListener(UserCompleteDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The list and search bar leave the layout only after the fade ends, so they fade rather
        // than vanish.
        activity.roomListView.setVisibility(View.GONE);
        activity.roomLayoutSearch.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The normal views appear at alpha 0 before the first frame, so they fade in without a
        // flash.
        super.onAnimationStart(animation);
        activity.verifyButton.setVisibility(View.VISIBLE);
        ViewHelper.setAlpha(activity.verifyButton, 0);
        activity.roomLayoutNormal.setVisibility(View.VISIBLE);
        ViewHelper.setAlpha(activity.roomLayoutNormal, 0);
    }
}
