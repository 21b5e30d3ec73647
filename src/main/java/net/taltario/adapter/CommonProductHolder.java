/*
 * Holds references to the child views of one product row, so the adapter can refill a recycled row
 * without looking its views up again.
 */
package net.taltario.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the child views of one common product row. It is stored as the row's tag.
 */
public final class CommonProductHolder {
	public View itemView;
	public ImageView image;
	public TextView nameView;
	public TextView descView;
	public TextView buyNumView;
	public TextView priceView;
	public TextView oldPriceView;
	public TextView discountView;

	public CommonProductHolder(CommonProductAdapter owner) {
	}
}
