/*
 * Draws the loading view's next frame on each tick and re-posts the view's animationTask after
 * frameDelay ms for as long as running stays true.
 */
package com.cn.taltario.view;

final class LoadingTickRunnable implements Runnable {
    final CommonLoadingView loadingView;

    LoadingTickRunnable(CommonLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public final void run() {
        CommonLoadingView.showNextFrame(this.loadingView);
        // The frame is drawn before this check, so after running is cleared, one pending tick
        // still draws.
        if (this.loadingView.running) {
            this.loadingView.postDelayed(this.loadingView.animationTask, this.loadingView.frameDelay);
        }
    }
}
