/*
 * Hides the welcome view once its fade-out ends; without this, a view animation that does not fill
 * after would show the view again at full opacity.
 */
package net.taltario.activity;

import android.view.View;
import android.view.animation.Animation;

final class IntroduceAnimationListener implements Animation.AnimationListener {
    final IntroduceActivity activity;

    IntroduceAnimationListener(IntroduceActivity introduceActivity) {
        this.activity = introduceActivity;
    }

    public final void onAnimationEnd(Animation animation) {
        this.activity.welcomeView.setVisibility(View.GONE);
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
