/*
 * List adapter for rush-buy products, built like the common product list but with fewer fields.
 * Products with id 0 become blank white rows sized to a recorded real row. Other products inflate
 * the rush-buy layout, keep their views in a RushBuyHolder tag for reuse, and show the cover,
 * name, price and a discount label. Clicks on a real row go to a RushBuyClickListener for that
 * product.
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

public final class RushBuyAdapter extends BaseAdapter {
	Context context;
	private List<MallItemInfo> products;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Height given to blank rows. It stays 0 until a real row reports a nonzero measured height.
	 */
	private int itemHeight = 0;

	public RushBuyAdapter(Context context,
	    List<MallItemInfo> products, ImageLoader imageLoader,
	    DisplayImageOptions displayOptions) {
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
    if (product.id == 0) {
      view = new View(context);
      view.setBackgroundColor(context.getResources().getColor(
          R.color.global_bg_color_white));
      view.setLayoutParams(new AbsListView.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
    } else {
      RushBuyHolder holder;
      // Untagged views, including recycled blank rows, get a fresh layout instead of a holder
      // cast.
      if (view == null || ((view != null) && view.getTag() == null)) {
        view = LayoutInflater.from(context).inflate(
            R.layout.shopmall_rush_buy_product_item, null);
        holder = new RushBuyHolder(this);
        holder.itemView = view.findViewById(R.id.shopmall_rush_product_ly);
        holder.image = (ImageView) view
            .findViewById(R.id.shopmall_rush_product_pic);
        holder.nameView = (TextView) view
            .findViewById(R.id.shopmall_rush_product_name);
        holder.discountView = (TextView) view
            .findViewById(R.id.shopmall_rush_product_discount);
        holder.priceView = (TextView) view
            .findViewById(R.id.shopmall_rush_product_price);
      } else {
        holder = (RushBuyHolder) view.getTag();
      }
      imageLoader.displayImage(product.cover, holder.image, displayOptions);
      holder.nameView.setText(product.name);
      // For example, price 59 with oldPrice 99 and discount 6.0 shows 6.0折, and discount 0.8 shows
      // <1折. Equal prices or a discount of 0.0 hide the label.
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
      holder.itemView.setOnClickListener(
          new RushBuyClickListener(this, product));
      // Read again on later rows while still 0, because an unmeasured view reports 0.
      if (itemHeight == 0) {
        itemHeight = view.getMeasuredHeight();
      }
      // The tag lets the next call for this view reuse the holder.
      view.setTag(holder);
    }
    return view;
  }

}
