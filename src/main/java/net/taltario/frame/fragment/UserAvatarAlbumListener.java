/*
 * Click listener for UserFragment's photo-choice dialog that starts pickPhoto; chooseDialog must
 * already be non-null on the fragment when the tap arrives.
 */
package net.taltario.frame.fragment;

import android.view.View;

final class UserAvatarAlbumListener implements View.OnClickListener {

    final UserFragment fragment;

    UserAvatarAlbumListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Runs pickPhoto, then dismisses chooseDialog, in the same order as the camera
        // listener.
        fragment.pickPhoto();
        fragment.chooseDialog.dismiss();
    }
}
