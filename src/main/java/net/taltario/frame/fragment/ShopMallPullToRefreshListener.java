/*
 * Reloads the shopmall home data when the ScrollView is pulled down. The refresh is ended later by
 * ShopMallMessageHandler's code 1010 calling onRefreshComplete.
 */
package net.taltario.frame.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ShopMallPullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    final ShopMallFragment fragment;

    ShopMallPullToRefreshListener(ShopMallFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Calls reloadHomeData, not the startRefresh used by the refresh and reload buttons.
     */
    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        fragment.reloadHomeData();
    }

    /**
     * Left empty, so a pull up starts no load.
     */
    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }
}
