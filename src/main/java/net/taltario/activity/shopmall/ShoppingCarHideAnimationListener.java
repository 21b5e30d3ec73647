/*
 * Drives the cart's edit-mode hide animation. While the animation plays, the title bar's right
 * text and the edit top-left view are disabled. When it ends, both edit layouts are hidden and the
 * controls are enabled again.
 */
package net.taltario.activity.shopmall;

import android.view.View;
import android.view.animation.Animation;

final class ShoppingCarHideAnimationListener implements Animation.AnimationListener {
    final ProductShoppingCarActivity activity;

    ShoppingCarHideAnimationListener(ProductShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.titleBar.rightText.setEnabled(false);
        activity.editTopLeftView.setEnabled(false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.editTopLayout.setVisibility(View.GONE);
        activity.editBottomLayout.setVisibility(View.GONE);
        // The right text is enabled again only when the adapter has items, so it stays disabled
        // for an empty cart.
        activity.titleBar.rightText.setEnabled(!activity.adapter.isEmpty());
        activity.editTopLeftView.setEnabled(true);
    }
}
