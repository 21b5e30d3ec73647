/*
 * Click handler bound to one DaZhongInfo row that opens DaZhongBrowseActivity for that item, using
 * the owning adapter's context captured at construction.
 */
package net.taltario.adapter;

import android.view.View;

import net.taltario.activity.convenient.DaZhongBrowseActivity;
import net.taltario.model.DaZhongInfo;

final class DaZhongClickListener implements View.OnClickListener {
    final DaZhongAdapter adapter;
    final DaZhongInfo info;

    DaZhongClickListener(DaZhongAdapter adapter, DaZhongInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        DaZhongBrowseActivity.start(adapter.context, info);
    }
}
