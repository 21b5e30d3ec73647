/*
 * Inflates one layout on the first onCreateView and returns that same view on every call, after
 * detaching it from any previous parent.
 */
package net.taltario.frame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import net.taltario.R;
import net.taltario.frame.core.BaseFragment;

public class HomeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.container == null) {
            this.container = (ViewGroup) inflater.inflate(R.layout.frame_fragment_home, container, false);
        }

        // Detaching is needed because a view may have only one parent at a time.
        ViewParent vp = this.container.getParent();

        if ((vp != null) && (vp instanceof ViewGroup)) {
            ((ViewGroup) vp).removeView(this.container);
        }

        return this.container;
    }

}
