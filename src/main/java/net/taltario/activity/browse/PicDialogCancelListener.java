/*
 * Cancel listener for a dialog in CommonPicBrowseActivity; on cancel it calls the activity's
 * dismissDialog method.
 */
package net.taltario.activity.browse;

import android.content.DialogInterface;

final class PicDialogCancelListener implements DialogInterface.OnCancelListener {

    final CommonPicBrowseActivity activity;

    PicDialogCancelListener(CommonPicBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.dismissDialog();
    }
}
