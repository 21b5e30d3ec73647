/*
 * Passes a click on one tag to every TagSelectListener registered on the TagListView.
 */
package com.cn.taltario.view;

import android.view.View;
import android.widget.TextView;

import java.util.Iterator;

public final class TagClickListener implements View.OnClickListener {
    final int index;
    final TextView textView;
    final TagListView tagList;

    public TagClickListener(TagListView tagList, TextView textView, int index) {
        this.tagList = tagList;
        this.textView = textView;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // Listeners run in the collection's iteration order, each given the clicked TextView and
        // the index fixed at construction.
        for (Iterator iterator = this.tagList.tagSelectListeners.iterator(); iterator.hasNext();) {
            TagSelectListener listener = (TagSelectListener) iterator.next();
            listener.onTagClick(this.textView, this.index);
        }
    }
}
