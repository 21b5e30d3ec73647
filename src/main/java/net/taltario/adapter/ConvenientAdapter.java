/*
 * Shows convenient-service items as alternating green and orange rows, each with an icon loaded
 * through the supplied ImageLoader, a title, a description and a like count. Row colour follows
 * position parity, and the two view types keep recycled rows on the same parity. Tapping a row
 * opens its detail URL through ConvenientItemClickListener, and the like count gets a
 * ConvenientLikeClickListener.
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
import net.taltario.model.ConvenientItemInfo;

public final class ConvenientAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    Context context;

    /**
     * 便民服务数据
     */
    private List<ConvenientItemInfo> items;

    /**
     * 图片加载器
     */
    private ImageLoader imageLoader;

    /**
     * 图片显示选项
     */
    private DisplayImageOptions displayOptions;

    public ConvenientAdapter(Context context, List<ConvenientItemInfo> items,
                             ImageLoader imageLoader, DisplayImageOptions options) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
        this.displayOptions = options;
    }

    private ConvenientItemInfo itemAt(int pos) {
        return items.get(pos);
    }

    @Override
    public final int getCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int pos) {
        return itemAt(pos);
    }

    @Override
    public final long getItemId(int pos) {
        // Every row reports id 0.
        return 0;
    }

    // Green and orange rows are two view types, so a recycled row keeps its parity's colour.
    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int pos) {
        // Example: positions 0, 2 and 4 are type 0 (green), and positions 1 and 3 are type 1
        // (orange).
        return pos % 2;
    }

    @Override
    public final View getView(int pos, View view, ViewGroup parent) {
        ConvenientItemInfo info = itemAt(pos);

        // 便民服务项的视图持有类
        ItemViewHolder viewHolder;
        // A view without a holder tag is inflated afresh; because the list recycles by view type,
        // a reused view already has the layout for this position's parity.
        if (view == null || (view != null && view.getTag() == null)) {
            // 填充便民服务项的视图，奇偶行使用不同颜色的布局
            if (pos % 2 == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.convenient_list_green_item, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.convenient_list_orange_item, null);
            }

            // 便民服务视图持有类，并保存视图
            viewHolder = new ItemViewHolder(this);
            viewHolder.itemLayout = view.findViewById(R.id.convenient_list_item_ly);
            viewHolder.image = (ImageView) view.findViewById(R.id.convenient_list_item_img);
            viewHolder.title = (TextView) view.findViewById(R.id.convenient_list_item_title);
            viewHolder.desc = (TextView) view.findViewById(R.id.convenient_list_item_desc);
            viewHolder.likeView = (TextView) view.findViewById(R.id.convenient_list_item_like);
        } else {
            // The icon, texts and listeners below are set on every bind, so nothing from the row's
            // previous item remains.
            viewHolder = (ItemViewHolder) view.getTag();
        }

        // 显示便民服务项目的图标
        imageLoader.displayImage(info.icon, viewHolder.image, displayOptions);

        // 显示便民服务项目的标题
        viewHolder.title.setText(info.title);

        // 显示便民服务项目的描述
        viewHolder.desc.setText(info.desc);

        // 显示赞的数量
        viewHolder.likeView.setText(info.likeCount + "");

        // Listeners are reassigned on each bind because rows are reused.
        viewHolder.itemLayout.setOnClickListener(new ConvenientItemClickListener(this, info));
        // The like listener is given only the adapter, not the item.
        viewHolder.likeView.setOnClickListener(new ConvenientLikeClickListener(this));

        // 保存便民服务项的视图持有类
        view.setTag(viewHolder);

        return view;
    }

}
