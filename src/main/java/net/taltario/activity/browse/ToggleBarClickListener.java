package net.taltario.activity.browse;

import android.view.View;

final class ToggleBarClickListener implements View.OnClickListener {

    final CommonBrowseActivity activity;

    ToggleBarClickListener(CommonBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Bar visibility is decided by the activity; this only forwards the click.
        CommonBrowseActivity.toggleBar(this.activity);
    }
}
