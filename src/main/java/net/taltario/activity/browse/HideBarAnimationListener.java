/*
 * Listener for the animation that hides the edit bar of CommonPicBrowseActivity. The back and
 * delete buttons are disabled while it runs. When it ends, the bar is set to GONE and both buttons
 * are enabled again.
 */
package net.taltario.activity.browse;

import android.view.View;
import android.view.animation.Animation;

final class HideBarAnimationListener implements Animation.AnimationListener {

    final CommonPicBrowseActivity activity;

    HideBarAnimationListener(CommonPicBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.editBar.setVisibility(View.GONE);
        this.activity.backButton.setEnabled(true);
        this.activity.deleteButton.setEnabled(true);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.activity.backButton.setEnabled(false);
        this.activity.deleteButton.setEnabled(false);
    }
}
