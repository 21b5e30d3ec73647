/*
 * Starts a refresh of the shopmall fragment through startRefresh on a click, the same call
 * ShopMallRefreshClickListener makes.
 */
package net.taltario.frame.fragment;

import android.view.View;

final class ShopMallReloadClickListener implements View.OnClickListener {

    final ShopMallFragment fragment;

    ShopMallReloadClickListener(ShopMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.startRefresh();
    }
}
