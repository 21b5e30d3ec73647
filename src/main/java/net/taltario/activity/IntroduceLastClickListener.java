/*
 * Handles the button on the last guide page: it opens the main tab screen with a cross-fade and
 * finishes the introduce activity, so Back does not return to the guide.
 */
package net.taltario.activity;

import android.content.Intent;
import android.view.View;

import net.taltario.frame.core.MainTabActivity;

final class IntroduceLastClickListener implements View.OnClickListener {
    final IntroduceActivity activity;

    IntroduceLastClickListener(IntroduceActivity introduceActivity) {
        this.activity = introduceActivity;
    }

    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, MainTabActivity.class));
        this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.activity.finish();
    }
}
