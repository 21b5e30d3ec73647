/*
 * Starts a reload of the index data through loadData on a click, the same call that
 * IndexReloadClickListener and a pull down make.
 */
package net.taltario.frame.fragment;

import android.view.View;

final class IndexRefreshClickListener implements View.OnClickListener {

    final IndexFragment fragment;

    IndexRefreshClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadData();
    }
}
