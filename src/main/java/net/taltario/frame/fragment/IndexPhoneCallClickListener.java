package net.taltario.frame.fragment;

import android.view.View;

final class IndexPhoneCallClickListener implements View.OnClickListener {

    final IndexFragment fragment;

    IndexPhoneCallClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Passes a fixed number rather than fragment.telephone, then dismisses callDialog.
     */
    @Override
    public final void onClick(View v) {
        IndexFragment.dial("4000000000");
        fragment.callDialog.dismiss();
    }
}
