/*
 * Click listener that asks CommonBrowseActivity to load again by sending the empty message 1013 to
 * its uiHandler.
 */
package net.taltario.activity.browse;

import android.view.View;

final class RetryLoadClickListener implements View.OnClickListener {

    final CommonBrowseActivity activity;

    RetryLoadClickListener(CommonBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.uiHandler.sendEmptyMessage(1013);
    }
}
