/*
 * Click handler holding an IndexFragment; it reads telephone and callDialog from that fragment
 * only when the click arrives, so both must be set by then.
 */
package net.taltario.frame.fragment;

import android.view.View;

final class IndexPropertyCallClickListener implements View.OnClickListener {

    final IndexFragment fragment;

    IndexPropertyCallClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Uses fragment.telephone with the same call as the phone-call listener, then dismisses
     * callDialog.
     */
    @Override
    public final void onClick(View v) {
        IndexFragment.dial(fragment.telephone);
        fragment.callDialog.dismiss();
    }
}
