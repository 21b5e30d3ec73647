/*
 * Routes clicks from the convenient category tiles into one static path. The clicked view id picks
 * a string resource, the fragment's static getAppString turns it into text, and openCategory
 * receives that text. Because both calls are static, no fragment state is read, and one instance
 * can serve every tile.
 */
package net.taltario.frame.fragment;

import android.view.View;

import net.taltario.R;

/**
 * Maps each category view id to its display string and passes that string to
 * ConvenientFragment.openCategory. The fragment instance is stored but not used here.
 */
final class ConvenientCategoryClickListener implements View.OnClickListener {

    final ConvenientFragment fragment;

    ConvenientCategoryClickListener(ConvenientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Only the eight ids below act. A view given this listener with any other id reaches the
        // default and nothing happens.
        switch (v.getId()) {
            case R.id.convenient_good_food:
                // The resolved text, not the view id, is passed on, so the category opened is
                // keyed by the displayed string.
                ConvenientFragment.openCategory(ConvenientFragment.getAppString(R.string.convenient_good_food));
                return;
            case R.id.convenient_hotel:
                ConvenientFragment.openCategory(ConvenientFragment.getAppString(R.string.convenient_hotel));
                return;
            case R.id.convenient_family:
                ConvenientFragment.openCategory(ConvenientFragment.getAppString(R.string.convenient_family));
                return;
            case R.id.convenient_relax:
                ConvenientFragment.openCategory(ConvenientFragment.getAppString(R.string.convenient_relax));
                return;
            case R.id.convenient_clean:
                ConvenientFragment.openCategory(ConvenientFragment.getAppString(R.string.convenient_clean));
                return;
            case R.id.convenient_express:
                ConvenientFragment.openCategory(ConvenientFragment.getAppString(R.string.convenient_express));
                return;
            case R.id.convenient_unlock:
                ConvenientFragment.openCategory(ConvenientFragment.getAppString(R.string.convenient_unlock));
                return;
            case R.id.convenient_hispital:
                ConvenientFragment.openCategory(ConvenientFragment.getAppString(R.string.convenient_hostpital));
                return;
            // Unknown ids are ignored silently and throw nothing.
            default:
                return;
        }
    }
}
