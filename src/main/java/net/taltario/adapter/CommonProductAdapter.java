/*
 * List adapter for mall products. A product with id 0 is drawn as a blank white row whose height
 * copies a recorded real row. Every other product gets an inflated row whose views are kept in a
 * CommonProductHolder, stored as the view's tag for reuse. Each real row shows the cover, name,
 * summary, price and, when discounted, a discount label, and its clicks go to a
 * MallItemClickListener built for that product.
 */
package net.taltario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.taltario.R;
import net.taltario.model.MallItemInfo;

public final class CommonProductAdapter extends BaseAdapter {
	Context context;
	private List<MallItemInfo> products;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Height given to blank id-0 rows. It stays 0 until a real row reports a nonzero measured
	 * height.
	 */
	private int itemHeight = 0;

	public CommonProductAdapter(Context context, List<MallItemInfo> products,
			ImageLoader imageLoader, DisplayImageOptions displayOptions) {
		this.context = context;
		this.products = products;
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
	}

	private MallItemInfo getProduct(int position) {
		return products.get(position);
	}

	@Override
	public final int getCount() {
		return products == null ? 0 : products.size();
	}

	@Override
	public final Object getItem(int position) {
		return getProduct(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		MallItemInfo product = getProduct(position);
		// Placeholder rows are new untagged views and are never reused.
		if (product.id == 0) {
			view = new View(context);
			view.setBackgroundColor(context.getResources().getColor(
					R.color.global_bg_color_white));
			view.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
		} else {

			CommonProductHolder holder;
			// A recycled placeholder has no tag, so it is replaced with a fresh product layout
			// rather than cast to a holder.
			if (view == null || ((view != null) && view.getTag() == null)) {
				view = LayoutInflater.from(context).inflate(
						R.layout.shopmall_common_product_item, null);
				holder = new CommonProductHolder(this);
				holder.itemView = view.findViewById(R.id.shopmall_common_product_ly);
				holder.image = (ImageView) view
						.findViewById(R.id.shopmall_common_product_pic);
				holder.nameView = (TextView) view
						.findViewById(R.id.shopmall_common_product_name);
				holder.descView = (TextView) view
						.findViewById(R.id.shopmall_common_product_desc);
				holder.buyNumView = (TextView) view
						.findViewById(R.id.shopmall_common_product_buy_num);
				holder.priceView = (TextView) view
						.findViewById(R.id.shopmall_common_product_price);
				holder.oldPriceView = (TextView) view
						.findViewById(R.id.shopmall_common_product_old_price);
				holder.discountView = (TextView) view
						.findViewById(R.id.shopmall_common_product_discount);
			} else {
				holder = (CommonProductHolder) view.getTag();
			}
			imageLoader.displayImage(product.cover, holder.image, displayOptions);
			holder.nameView.setText(product.name);
			holder.descView.setText(product.summary);
			// The label shows only when price differs from oldPrice and discount is not the text
			// 0.0. For example, a discount of 0.5 shows <1折 and 8.5 shows 8.5折.
			if (!product.price.equals(product.oldPrice)
					&& (!product.discount.equals("0.0"))) {
				float discount = Float.parseFloat(product.discount);
				if (discount < 1.00) {
					holder.discountView.setText("<1折");
				} else {
					holder.discountView.setText(product.discount + "折");
				}
				holder.discountView.setVisibility(View.VISIBLE);
			} else {
				holder.discountView.setVisibility(View.GONE);
			}
			holder.priceView.setText(context.getString(R.string.shopmall_product_price,
					product.price));
			holder.itemView.setOnClickListener(new MallItemClickListener(this, product));
			// While itemHeight stays 0 it is read again on the next real row, because a row that
			// has not been measured yet reports 0.
			if (itemHeight == 0) {
				itemHeight = view.getMeasuredHeight();
			}
			// Tagging the view lets a later getView call reuse this holder.
			view.setTag(holder);
		}
		return view;
	}

}
