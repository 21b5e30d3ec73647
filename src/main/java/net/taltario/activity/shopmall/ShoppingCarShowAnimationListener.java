/*
 * Drives the cart's edit-mode show animation. Both edit layouts become visible as it starts, so
 * they animate in. The title bar's right text and the edit top-left view are disabled while it
 * plays.
 */
package net.taltario.activity.shopmall;

import android.view.View;
import android.view.animation.Animation;

final class ShoppingCarShowAnimationListener implements Animation.AnimationListener {
    final ProductShoppingCarActivity activity;

    ShoppingCarShowAnimationListener(ProductShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.editTopLayout.setVisibility(View.VISIBLE);
        activity.editBottomLayout.setVisibility(View.VISIBLE);
        activity.titleBar.rightText.setEnabled(false);
        activity.editTopLeftView.setEnabled(false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Only editTopLeftView is enabled again here. The right text stays disabled after showing
        // and is set again only by the hide listener.
        activity.editTopLeftView.setEnabled(true);
    }
}
