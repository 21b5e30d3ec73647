package net.taltario.activity.user.complete;

import android.view.MotionEvent;
import android.view.View;

final class HouseListTouchListener implements View.OnTouchListener {
    final UserCompleteDoorActivity activity;

    HouseListTouchListener(UserCompleteDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // With no matching rooms, a touch on the list closes the search.
        if (activity.roomAdapter.getCount() == 0) {
            activity.closeSearch();
            // Returning true consumes the touch; with rooms listed, false lets the list handle
            // clicks.
            return true;
        }
        return false;
    }
}
