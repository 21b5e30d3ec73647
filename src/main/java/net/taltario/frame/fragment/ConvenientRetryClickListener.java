package net.taltario.frame.fragment;

import android.view.View;

final class ConvenientRetryClickListener implements View.OnClickListener {

    final ConvenientFragment fragment;

    ConvenientRetryClickListener(ConvenientFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Same call as ConvenientReloadClickListener, since both run loadData on the fragment.
     */
    @Override
    public final void onClick(View v) {
        fragment.loadData();
    }
}
