/*
 * Runs once after the introduce activity's delay and chooses its path by the flag it was built
 * with, which onCreate sets to isAddGuide.
 */
package net.taltario.activity;

import android.content.Intent;

import net.taltario.frame.core.MainTabActivity;

final class IntroduceStartRunnable implements Runnable {
    final IntroduceActivity activity;
    final boolean showAnimation;

    IntroduceStartRunnable(IntroduceActivity activity, boolean showAnimation) {
        this.activity = activity;
        this.showAnimation = showAnimation;
    }

    public final void run() {
        // True in guide mode: only the welcome view fades and the user stays on the guide. False
        // opens the main tab screen and finishes this activity.
        if (this.showAnimation) {
            this.activity.welcomeView.startAnimation(this.activity.fadeOutAnimation);
            return;
        }
        this.activity.startActivity(new Intent(this.activity, MainTabActivity.class));
        this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.activity.finish();
    }
}
