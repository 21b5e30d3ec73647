package net.taltario.frame.fragment;

import android.view.View;

final class IndexMoreClickListener implements View.OnClickListener {

    final IndexFragment fragment;

    IndexMoreClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Delegates to showCallDialog on the fragment and does nothing else.
     */
    @Override
    public final void onClick(View v) {
        fragment.showCallDialog();
    }
}
