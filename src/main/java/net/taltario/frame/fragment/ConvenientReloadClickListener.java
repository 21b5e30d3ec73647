/*
 * Reruns the fragment's loadData on a click, the same call ConvenientRetryClickListener makes, so
 * either view restarts the list load.
 */
package net.taltario.frame.fragment;

import android.view.View;

final class ConvenientReloadClickListener implements View.OnClickListener {

    final ConvenientFragment fragment;

    ConvenientReloadClickListener(ConvenientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadData();
    }
}
