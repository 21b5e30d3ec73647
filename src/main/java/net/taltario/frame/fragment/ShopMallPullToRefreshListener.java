package net.taltario.frame.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.k;

final class ShopMallPullToRefreshListener implements k<ScrollView> {

    final ShopMallFragment fragment;

    ShopMallPullToRefreshListener(ShopMallFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Calls access$3300, not the access$3600 used by the refresh and reload buttons.
     */
    @Override
    public final void a() {
        ShopMallFragment.access$3300(fragment);
    }

    @Override
    public final void b() {
    }
}
