package net.taltario.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for FeedListAdapter product rows, caching the looked-up child views.
 */
public final class ProductItemHolder {
	final FeedListAdapter owner;
	public View itemView;
	public ImageView image;
	public TextView nameView;
	public TextView descView;

	public ProductItemHolder(FeedListAdapter owner) {
		this.owner = owner;
	}
}
