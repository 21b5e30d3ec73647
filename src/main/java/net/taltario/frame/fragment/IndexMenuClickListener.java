package net.taltario.frame.fragment;

import android.view.View;

import net.taltario.R;

final class IndexMenuClickListener implements View.OnClickListener {

    final IndexFragment fragment;

    IndexMenuClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // close the menu and hide the mark
            case R.id.index_menu_close_icon:
            case R.id.index_dyn_mark:
                // The close icon and the mark share this path. Hiding the mark alongside expand()
                // matches IndexMarkToggleClickListener.
                fragment.drawerLayout.expand();
                fragment.dynMarkView.setVisibility(View.GONE);
                return;

            // redirect to bazar
            case R.id.index_menu_market:
                // These category strings must match those passed to IndexFunActivity from the user
                // menu.
                fragment.closeMenuThen("flea_market");
                return;

            // redirect to car share
            case R.id.index_menu_car_share:
                fragment.closeMenuThen("carpool");
                return;

            // redirect to the neighbor home
            case R.id.index_menu_neighbor:
                fragment.closeMenuThen("neighbors_home");
                return;

            default:
                return;
        }
    }
}
