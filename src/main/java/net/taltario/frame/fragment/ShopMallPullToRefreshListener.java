package net.taltario.frame.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.k;

final class ShopMallPullToRefreshListener implements k<ScrollView> {

    final ShopMallFragment fragment;

    ShopMallPullToRefreshListener(ShopMallFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Calls reloadHomeData, not the startRefresh used by the refresh and reload buttons.
     */
    @Override
    public final void a() {
        fragment.reloadHomeData();
    }

    @Override
    public final void b() {
    }
}
