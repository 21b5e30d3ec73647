package net.taltario.frame.fragment;

import android.view.View;

final class IndexDialogCopyClickListener implements View.OnClickListener {

    final IndexFragment fragment;

    IndexDialogCopyClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Uses fragment.telephone with the same call as the phone-call listener, then dismisses
     * avatarDialog.
     */
    @Override
    public final void onClick(View v) {
        IndexFragment.dial(fragment.telephone);
        fragment.avatarDialog.dismiss();
    }
}
