/*
 * Click handler set on the like count of each service row; it keeps a reference to the adapter
 * that created it.
 */
package net.taltario.adapter;

import android.view.View;

final class ConvenientLikeClickListener implements View.OnClickListener {

    final ConvenientAdapter adapter;

    ConvenientLikeClickListener(ConvenientAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {

    }
}
