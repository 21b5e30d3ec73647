package net.taltario.activity.user.complete;

import android.view.ViewTreeObserver;

/**
 * One-shot: records roomLayout's top as scrollOffset, the scroll distance the fade animations use.
 */
final class ScrollOffsetListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UserCompleteDoorActivity activity;

    ScrollOffsetListener(UserCompleteDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Remember the room layout's top once it is laid out, then stop listening.
        activity.scrollOffset = activity.roomLayout.getTop();
        // Removing itself keeps later layouts from overwriting scrollOffset.
        activity.roomLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
