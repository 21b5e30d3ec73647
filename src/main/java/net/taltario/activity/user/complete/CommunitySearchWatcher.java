package net.taltario.activity.user.complete;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each edit stores the whole text as the keyword and reloads, so every keystroke starts one load.
 */
final class CommunitySearchWatcher implements TextWatcher {
    final UserCompleteCommunityActivity activity;

    CommunitySearchWatcher(UserCompleteCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.keyword = s.toString();
        activity.loadCommunities();
    }

    /**
     * The other two callbacks are intentionally empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
