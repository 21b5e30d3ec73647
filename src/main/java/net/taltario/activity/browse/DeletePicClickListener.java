/*
 * Holds the CommonPicBrowseActivity it was made for; every view it is set on opens the same
 * dialog.
 */
package net.taltario.activity.browse;

import android.view.View;

final class DeletePicClickListener implements View.OnClickListener {

    final CommonPicBrowseActivity activity;

    DeletePicClickListener(CommonPicBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The delete button: forwards to the activity's delete confirmation.
        this.activity.showDeleteDialog();
    }
}
