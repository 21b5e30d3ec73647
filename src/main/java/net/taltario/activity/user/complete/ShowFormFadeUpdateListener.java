package net.taltario.activity.user.complete;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.view.ViewHelper;

/**
 * For animated value v, scrolls by v × scrollOffset and sets search views to alpha v, normal views
 * to 1 − v. With v = 0.5 and scrollOffset 300, the scroll is 150.
 */
final class ShowFormFadeUpdateListener implements AnimatorUpdateListener {
    final UserCompleteDoorActivity activity;
    final View view;

    ShowFormFadeUpdateListener(UserCompleteDoorActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.scrollTo(0, (int) ((Float) animation.getAnimatedValue() * activity.scrollOffset));
        view.requestLayout();
        Float value = (Float) animation.getAnimatedValue();
        ViewHelper.setAlpha(activity.verifyButton, 1 - value);
        ViewHelper.setAlpha(activity.roomListView, value);
        ViewHelper.setAlpha(activity.roomLayoutNormal, 1 - value);
        ViewHelper.setAlpha(activity.roomLayoutSearch, value);
    }
}
