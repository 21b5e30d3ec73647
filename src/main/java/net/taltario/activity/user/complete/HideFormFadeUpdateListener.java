package net.taltario.activity.user.complete;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.view.ViewHelper;

/**
 * Same mapping as the show listener: scroll v × scrollOffset, search views at alpha v and normal
 * views at 1 − v; the direction comes from the animator.
 */
final class HideFormFadeUpdateListener implements AnimatorUpdateListener {
    final UserCompleteDoorActivity activity;
    final View view;

    HideFormFadeUpdateListener(UserCompleteDoorActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.scrollTo(0, (int) ((Float) animation.getAnimatedValue() * activity.scrollOffset));
        view.requestLayout();
        Float value = (Float) animation.getAnimatedValue();
        ViewHelper.setAlpha(activity.roomListView, value);
        ViewHelper.setAlpha(activity.verifyButton, 1 - value);
        ViewHelper.setAlpha(activity.roomLayoutSearch, value);
        ViewHelper.setAlpha(activity.roomLayoutNormal, 1 - value);
    }
}
