/*
 * Keeps the clickable row, image, name, discount and price views of one rush-buy row, so
 * RushBuyAdapter looks them up only once per inflated layout.
 */
package net.taltario.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class RushBuyHolder {
	final RushBuyAdapter owner;
	public View itemView;
	public ImageView image;
	public TextView nameView;
	public TextView discountView;
	public TextView priceView;

	public RushBuyHolder(RushBuyAdapter owner) {
		this.owner = owner;
	}
}
