package net.taltario.frame.fragment;

import android.view.View;

final class ShopMallRefreshClickListener implements View.OnClickListener {

    final ShopMallFragment fragment;

    ShopMallRefreshClickListener(ShopMallFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Same call as ShopMallReloadClickListener, while the more icon calls showPopup instead.
     */
    @Override
    public final void onClick(View v) {
        fragment.startRefresh();
    }
}
