/*
 * Confirms deletion of the picture shown in CommonPicBrowseActivity. It removes the URL at the
 * current position, refreshes the pager and tells each listener in the shared ListenerRegistry
 * which index was removed. It then finishes the activity if no pictures remain, or else updates
 * the counter and dismisses the dialog.
 */
package net.taltario.activity.browse;

import android.content.DialogInterface;

import net.taltario.user.ListenerRegistry;
import net.taltario.user.OnIndexChangedListener;

final class DeletePicConfirmListener implements DialogInterface.OnClickListener {

    final CommonPicBrowseActivity activity;

    DeletePicConfirmListener(CommonPicBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.picUrls.remove(this.activity.position);
        this.activity.pagerAdapter.notifyDataSetChanged();

        ListenerRegistry registry = ListenerRegistry.getInstance();
        // This is the removed item's index; position itself is not changed here.
        int index = this.activity.position;
        for (OnIndexChangedListener listener : registry.listeners) {
            listener.onIndexChanged(index);
        }

        if (this.activity.picUrls.isEmpty()) {
            this.activity.finish();
        } else {
            this.activity.numberText.setText((this.activity.position + 1) + "/" + this.activity.picUrls.size());
            this.activity.dismissDialog();
        }
    }
}
