package net.taltario.frame.fragment;

import android.view.View;

final class ShopMallRefreshClickListener implements View.OnClickListener {

    final ShopMallFragment fragment;

    ShopMallRefreshClickListener(ShopMallFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Same call as ShopMallReloadClickListener, while retry uses access$3500 instead.
     */
    @Override
    public final void onClick(View v) {
        ShopMallFragment.access$3600(fragment);
    }
}
