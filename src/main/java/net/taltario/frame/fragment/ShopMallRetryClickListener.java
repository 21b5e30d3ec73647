package net.taltario.frame.fragment;

import android.view.View;

final class ShopMallRetryClickListener implements View.OnClickListener {

    final ShopMallFragment fragment;

    ShopMallRetryClickListener(ShopMallFragment fragment) {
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
