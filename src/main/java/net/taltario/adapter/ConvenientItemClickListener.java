/*
 * Opens an item's detail page in CommonBrowseActivity, using the adapter's context, the item's
 * detailUrl and its title; the item is captured when the row is bound.
 */
package net.taltario.adapter;

import android.view.View;

import net.taltario.activity.browse.CommonBrowseActivity;
import net.taltario.model.ConvenientItemInfo;

final class ConvenientItemClickListener implements View.OnClickListener {

    final ConvenientAdapter adapter;

    final ConvenientItemInfo item;

    ConvenientItemClickListener(ConvenientAdapter adapter, ConvenientItemInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        CommonBrowseActivity.startWithUrl(adapter.context, item.detailUrl, item.title);
    }
}
