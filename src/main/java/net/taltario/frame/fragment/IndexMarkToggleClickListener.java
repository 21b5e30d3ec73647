package net.taltario.frame.fragment;

import android.view.View;

final class IndexMarkToggleClickListener implements View.OnClickListener {

    final IndexFragment fragment;

    IndexMarkToggleClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Mark visibility follows the drawer call: VISIBLE after fold(), GONE after expand(), as in
        // IndexMenuClickListener.
        if (fragment.drawerLayout.isExpanded()) {
            fragment.drawerLayout.fold();
            fragment.dynMarkView.setVisibility(View.VISIBLE);
        } else {
            fragment.drawerLayout.expand();
            fragment.dynMarkView.setVisibility(View.GONE);
        }
    }
}
