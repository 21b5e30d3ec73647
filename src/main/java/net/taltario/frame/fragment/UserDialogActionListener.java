package net.taltario.frame.fragment;

import android.view.View;

final class UserDialogActionListener implements View.OnClickListener {

    final UserFragment fragment;

    UserDialogActionListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Runs access$4100, then dismisses chooseDialog, in the same order as the confirm
        // listener.
        UserFragment.access$4100(fragment);
        fragment.chooseDialog.dismiss();
    }
}
