package net.taltario.frame.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.k;

final class IndexPullToRefreshListener implements k<ListView> {

    final IndexFragment fragment;

    IndexPullToRefreshListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Same call as the index refresh and reload buttons.
     */
    @Override
    public final void a() {
        fragment.loadData();
    }

    /**
     * Left empty, so nothing happens for b().
     */
    @Override
    public final void b() {
    }
}
