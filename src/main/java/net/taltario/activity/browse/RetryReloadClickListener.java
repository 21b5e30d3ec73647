/*
 * On click, sends the same empty message 1013 to the uiHandler of CommonBrowseActivity, so it acts
 * exactly like RetryLoadClickListener.
 */
package net.taltario.activity.browse;

import android.view.View;

final class RetryReloadClickListener implements View.OnClickListener {

    final CommonBrowseActivity activity;

    RetryReloadClickListener(CommonBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.uiHandler.sendEmptyMessage(1013);
    }
}
