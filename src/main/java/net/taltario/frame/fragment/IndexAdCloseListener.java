/*
 * Bridges the banner's close callback to IndexFragment by reaching straight into its adSlideView
 * field, so the fragment must have created that view before the callback fires.
 */
package net.taltario.frame.fragment;

import android.view.View;

import com.cn.taltario.view.CompletionCallback;

final class IndexAdCloseListener implements CompletionCallback {

    final IndexFragment fragment;

    IndexAdCloseListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stops auto-scrolling before hiding adSlideView, when its close button is tapped.
     */
    @Override
    public final void onCompleted() {
        fragment.adSlideView.stopAutoScroll();
        fragment.adSlideView.setVisibility(View.GONE);
    }
}
