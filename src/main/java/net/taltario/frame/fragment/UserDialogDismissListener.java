/*
 * Dismisses the user fragment's chooseDialog on a click. The field is read at click time, so the
 * dialog must exist by then.
 */
package net.taltario.frame.fragment;

import android.view.View;

final class UserDialogDismissListener implements View.OnClickListener {

    final UserFragment fragment;

    UserDialogDismissListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.chooseDialog.dismiss();
    }
}
