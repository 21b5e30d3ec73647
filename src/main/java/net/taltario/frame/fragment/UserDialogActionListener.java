package net.taltario.frame.fragment;

import android.view.View;

final class UserDialogActionListener implements View.OnClickListener {

    final UserFragment fragment;

    UserDialogActionListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Runs pickPhoto, then dismisses chooseDialog, in the same order as the confirm
        // listener.
        fragment.pickPhoto();
        fragment.chooseDialog.dismiss();
    }
}
