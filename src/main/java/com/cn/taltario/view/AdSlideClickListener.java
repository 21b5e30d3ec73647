/*
 * Forwards any click to the AdSlideView's closeListener as an onCompleted call.
 */
package com.cn.taltario.view;

import android.view.View;

final class AdSlideClickListener implements View.OnClickListener {
    final AdSlideView adSlideView;

    AdSlideClickListener(AdSlideView adSlideView) {
        this.adSlideView = adSlideView;
    }

    @Override
    public final void onClick(View v) {
        // The click is ignored when no closeListener is set.
        if (this.adSlideView.closeListener != null) {
            this.adSlideView.closeListener.onCompleted();
        }
    }
}
