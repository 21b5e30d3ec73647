/*
 * Click listener that forwards any tap to ShopMallFragment.showPopup, ignoring the clicked view;
 * the fragment alone decides what the popup holds.
 */
package net.taltario.frame.fragment;

import android.view.View;

final class ShopMallMoreClickListener implements View.OnClickListener {

    final ShopMallFragment fragment;

    ShopMallMoreClickListener(ShopMallFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Calls showPopup, unlike refresh and reload, which both call startRefresh.
     */
    @Override
    public final void onClick(View v) {
        fragment.showPopup();
    }
}
