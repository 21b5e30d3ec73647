/*
 * Click listener for UserFragment's photo-choice dialog that starts takePhoto; chooseDialog must
 * already be non-null on the fragment when the tap arrives.
 */
package net.taltario.frame.fragment;

import android.view.View;

final class UserAvatarCameraListener implements View.OnClickListener {

    final UserFragment fragment;

    UserAvatarCameraListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The action runs before the dialog is dismissed, within the same click.
        fragment.takePhoto();
        fragment.chooseDialog.dismiss();
    }
}
