/*
 * Plain field holder: the feed adapter fills these view references once per inflated row and keeps
 * the owning adapter alongside them.
 */
package net.taltario.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for FeedListAdapter feed rows, caching the looked-up child views.
 */
public final class FeedItemHolder {
	final FeedListAdapter owner;
	public View itemView;
	public ImageView image;
	public TextView nameView;
	public TextView descView;

	public FeedItemHolder(FeedListAdapter owner) {
		this.owner = owner;
	}
}
