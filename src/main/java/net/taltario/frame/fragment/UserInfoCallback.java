/*
 * Refreshes the user fragment's name and info texts when user info changes. The nickname comes
 * from the passed UserInfo, while the info line depends on whether the session marks a general
 * user.
 */
package net.taltario.frame.fragment;

import net.taltario.R;
import net.taltario.model.UserInfo;
import net.taltario.user.UserInfoListener;
import net.taltario.user.UserSession;

final class UserInfoCallback implements UserInfoListener {

    final UserFragment fragment;

    UserInfoCallback(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUserInfoChanged(UserInfo userInfo) {
        fragment.nameText.setText(userInfo.nickname);
        if (UserSession.getInstance().isGeneralUser()) {
            fragment.infoText.setText(UserFragment.getAppString(R.string.user_please_vertify_community));
            // Only general users get the fragment's clickListener on the info text. The other
            // branch clears it, so after a switch to a non-general user the text stops reacting.
            fragment.infoText.setOnClickListener(fragment.clickListener);
        } else {
            // The resident description is read from the session's user info, not from the userInfo
            // argument. The concatenation turns it into a String for setText.
            fragment.infoText.setText("" + UserSession.getInstance().getUserInfo().residentDesc);
            fragment.infoText.setOnClickListener(null);
        }
    }
}
