/*
 * Reruns loadData on the index fragment when clicked, the same effect as
 * IndexRefreshClickListener.
 */
package net.taltario.frame.fragment;

import android.view.View;

final class IndexReloadClickListener implements View.OnClickListener {

    final IndexFragment fragment;

    IndexReloadClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadData();
    }
}
