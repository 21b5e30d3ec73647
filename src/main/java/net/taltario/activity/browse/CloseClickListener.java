/*
 * Click listener that closes the given picture-browsing activity by calling its finish method.
 */
package net.taltario.activity.browse;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final CommonPicBrowseActivity activity;

    CloseClickListener(CommonPicBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
