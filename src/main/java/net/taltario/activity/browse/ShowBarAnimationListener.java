/*
 * Listener for the animation that shows the edit bar of CommonPicBrowseActivity. At the start it
 * makes the bar visible so it can be seen sliding in, and disables back and delete. At the end it
 * enables both buttons again.
 */
package net.taltario.activity.browse;

import android.view.View;
import android.view.animation.Animation;

final class ShowBarAnimationListener implements Animation.AnimationListener {

    final CommonPicBrowseActivity activity;

    ShowBarAnimationListener(CommonPicBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.backButton.setEnabled(true);
        this.activity.deleteButton.setEnabled(true);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.activity.editBar.setVisibility(View.VISIBLE);
        this.activity.backButton.setEnabled(false);
        this.activity.deleteButton.setEnabled(false);
    }
}
