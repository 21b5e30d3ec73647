package net.taltario.frame.fragment;

import android.view.View;

import com.cn.taltario.view.CompletionCallback;

final class IndexAnimationEndListener implements CompletionCallback {

    final IndexFragment fragment;

    IndexAnimationEndListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stops auto-scrolling before hiding adSlideView, and both happen when the animation completes.
     */
    @Override
    public final void onCompleted() {
        fragment.adSlideView.stopAutoScroll();
        fragment.adSlideView.setVisibility(View.GONE);
    }
}
