/*
 * Binds home-screen shortcut icons, each showing an image and a title, to adapter cells. A
 * HomeIconViewHolder tag, set after each bind, lets recycled cells skip lookups. Every bind
 * attaches a HomeIconClickListener for the cell's current item, which decides where a tap goes.
 */
package net.taltario.adapter;

import android.content.Context;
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
import net.taltario.model.HomeIconInfo;

/**
 * 首页图标列表适配器
 */
public final class HomeIconAdapter extends BaseAdapter {
    /**
     * Package-private so HomeIconClickListener can start screens from it.
     */
    Context context;
    private List<HomeIconInfo> items;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public HomeIconAdapter(Context context, List<HomeIconInfo> items,
                           ImageLoader imageLoader, DisplayImageOptions options) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
        this.displayOptions = options;
    }

    private HomeIconInfo getItemAt(int position) {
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
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        final HomeIconInfo item = getItemAt(position);

        HomeIconViewHolder holder = null;
        // An untagged recycled view is discarded and a fresh cell is inflated.
        if (convertView == null
                || (convertView != null && convertView.getTag() == null)) {

            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.index_home_icons_item, null);
            holder = new HomeIconViewHolder(this);
            holder.itemLayout = convertView.findViewById(R.id.index_home_icons_ly);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.index_home_icons_icon);
            holder.title = (TextView) convertView
                    .findViewById(R.id.index_home_icons_title);

        } else {
            holder = (HomeIconViewHolder) convertView.getTag();
        }

        // Image loading is handed to the shared ImageLoader with the adapter's display options.
        imageLoader.displayImage(item.icon, holder.icon, displayOptions);
        holder.title.setText(item.title);

        // Rebound each time so a recycled cell routes taps for its present icon.
        holder.itemLayout.setOnClickListener(new HomeIconClickListener(this, item));

        // Setting the tag here makes the next call with this view reuse the holder.
        convertView.setTag(holder);

        return convertView;
    }
}
