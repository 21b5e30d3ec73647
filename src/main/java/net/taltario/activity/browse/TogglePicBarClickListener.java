package net.taltario.activity.browse;

import android.view.View;

final class TogglePicBarClickListener implements View.OnClickListener {

    final CommonPicBrowseActivity activity;

    TogglePicBarClickListener(CommonPicBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Forwards to the activity's static toggle; the bar state is decided there.
        CommonPicBrowseActivity.toggleEditBar(this.activity);
    }
}
