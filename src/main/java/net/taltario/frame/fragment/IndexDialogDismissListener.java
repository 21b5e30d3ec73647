/*
 * Dismisses the fragment's callDialog on a click. The field is read at click time, so the dialog
 * must exist before this view can be clicked.
 */
package net.taltario.frame.fragment;

import android.view.View;

final class IndexDialogDismissListener implements View.OnClickListener {

    final IndexFragment fragment;

    IndexDialogDismissListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closes callDialog without dialling.
     */
    @Override
    public final void onClick(View v) {
        fragment.callDialog.dismiss();
    }
}
