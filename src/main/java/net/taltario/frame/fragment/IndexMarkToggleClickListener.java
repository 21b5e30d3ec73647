package net.taltario.frame.fragment;

import android.view.View;

final class IndexMarkToggleClickListener implements View.OnClickListener {

    final IndexFragment fragment;

    IndexMarkToggleClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Mark visibility follows the drawer call: VISIBLE after d(), GONE after e(), as in
        // IndexMenuClickListener.
        if (fragment.drawerLayout.f()) {
            fragment.drawerLayout.d();
            fragment.dynMarkView.setVisibility(View.VISIBLE);
        } else {
            fragment.drawerLayout.e();
            fragment.dynMarkView.setVisibility(View.GONE);
        }
    }
}
