package com.cn.taltario.view;

final class LoadingTickRunnable implements Runnable {
    final CommonLoadingView loadingView;

    private LoadingTickRunnable(CommonLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    LoadingTickRunnable(CommonLoadingView commonLoadingView, byte b) {
        this(commonLoadingView);
    }

    @Override
    public final void run() {
        CommonLoadingView.showNextFrame(this.loadingView);
        // Posts animationTask again only while running, so clearing running ends the loop after
        // the current frame.
        if (this.loadingView.running) {
            this.loadingView.postDelayed(this.loadingView.animationTask, this.loadingView.frameDelay);
        }
    }
}
