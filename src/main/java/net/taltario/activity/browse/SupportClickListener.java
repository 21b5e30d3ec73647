/*
 * Holds the CommonBrowseActivity it was made for; the clicked view is not inspected, so every view
 * using it sends the same request.
 */
package net.taltario.activity.browse;

import android.view.View;

final class SupportClickListener implements View.OnClickListener {

    final CommonBrowseActivity activity;

    SupportClickListener(CommonBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The like button: this only forwards the click to the activity's like request.
        this.activity.requestSupport();
    }
}
