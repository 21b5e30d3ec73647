/*
 * Lets a pull down on the index ListView reload the fragment's data through loadData.
 */
package net.taltario.frame.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class IndexPullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final IndexFragment fragment;

    IndexPullToRefreshListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Nothing here stops the refresh indicator. The onRefreshComplete call on pullListView
        // sits in IndexMessageHandler under code 100.
        fragment.loadData();
    }

    /**
     * Left empty, so nothing happens on a pull up.
     */
    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
