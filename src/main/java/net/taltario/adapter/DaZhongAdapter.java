/*
 * Binds a list of DaZhongInfo entries to list rows that show a photo, a rating image, the name, a
 * region/category or address line, the average price and the distance. getView reuses a row only
 * when it carries a DaZhongViewHolder tag. It sets that tag at the end of every bind, so freshly
 * inflated rows become reusable on later calls. Each bind attaches a new DaZhongClickListener to
 * the row layout, which opens the browse screen for that row's item.
 */
package net.taltario.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.taltario.R;
import net.taltario.model.DaZhongInfo;

/**
 * 大众点评
 */
public final class DaZhongAdapter extends BaseAdapter {
    /**
     * Package-private so DaZhongClickListener can start activities from it.
     */
    Context context;
    private List<DaZhongInfo> items;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public DaZhongAdapter(Context context, List<DaZhongInfo> items,
                          ImageLoader imageLoader, DisplayImageOptions options) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
        this.displayOptions = options;
    }

    private DaZhongInfo getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        final DaZhongInfo item = getItemAt(position);

        DaZhongViewHolder holder = null;
        // An untagged recycled view is treated like no view at all and is replaced by a fresh
        // inflation.
        if (convertView == null
                || (convertView != null && convertView.getTag() == null)) {

            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.conveniten_dazhong_list_item, null);
            holder = new DaZhongViewHolder(this);
            holder.itemLayout = convertView.findViewById(R.id.dazhong_list_item_ly);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.dazhong_list_item_img);
            holder.score = (ImageView) convertView
                    .findViewById(R.id.dazhong_list_item_score);
            holder.title = (TextView) convertView
                    .findViewById(R.id.dazhong_list_item_title);
            holder.desc = (TextView) convertView
                    .findViewById(R.id.dazhong_list_item_desc);
            holder.price = (TextView) convertView
                    .findViewById(R.id.dazhong_list_item_price);
            holder.distance = (TextView) convertView
                    .findViewById(R.id.dazhong_list_item_dintance);

        } else {
            holder = (DaZhongViewHolder) convertView.getTag();
        }

        imageLoader.displayImage(item.s_photo_url, holder.image,
                displayOptions);
        imageLoader.displayImage(item.rating_img_url, holder.score,
                displayOptions);

        holder.title.setText(item.name);
        // Uses only the first region and the first category, and both must be present and
        // non-empty. For example, regions ["X"] and categories ["Y"] give "X  Y" with two spaces;
        // otherwise the address is shown.
        if (!item.regions.isEmpty() && !TextUtils.isEmpty(item.regions.get(0))
                && !item.categories.isEmpty() && !TextUtils.isEmpty(item.categories.get(0))) {
            holder.desc.setText(item.regions.get(0) + "  " + item.categories.get(0));
        } else {
            holder.desc.setText(item.address);
        }

        // The price line is hidden for zero or negative averages.
        if (item.avg_price > 0) {
            holder.price.setText(context.getString(R.string.convenient_dazhong_item_price,
                    item.avg_price));
            holder.price.setVisibility(View.VISIBLE);
        } else {
            holder.price.setVisibility(View.GONE);
        }
        holder.distance.setText(context.getString(R.string.convenient_dazhong_item_distance,
                item.distance));

        // Replaced on every bind so a recycled row opens its current item, not the one it showed
        // before.
        holder.itemLayout.setOnClickListener(new DaZhongClickListener(this, item));

        // The tag is stored after binding so the next getView with this view takes the reuse
        // branch.
        convertView.setTag(holder);

        return convertView;
    }
}
