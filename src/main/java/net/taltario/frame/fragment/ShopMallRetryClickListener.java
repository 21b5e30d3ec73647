package net.taltario.frame.fragment;

import android.view.View;

final class ShopMallRetryClickListener implements View.OnClickListener {

    final ShopMallFragment fragment;

    ShopMallRetryClickListener(ShopMallFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Calls access$3500, unlike refresh and reload, which both call access$3600.
     */
    @Override
    public final void onClick(View v) {
        ShopMallFragment.access$3500(fragment);
    }
}
