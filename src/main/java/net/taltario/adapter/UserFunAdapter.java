/*
 * Binds user posts to list rows showing an avatar, name, time, community, text, a strip of
 * thumbnails and share, comment and like actions. Taps become UserFunActionCallback calls through
 * small listener objects that read the adapter's listener field when clicked. Liked state is
 * tracked both on each item's isLiked and in likedIds. markLiked updates both and redraws, and a
 * liked row shows a selected icon with its like action disabled. Rows are reused through a
 * UserFunViewHolder tag set after each bind.
 */
package net.taltario.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.taltario.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.taltario.R;
import net.taltario.application.InitApplication;
import net.taltario.model.UserFunInfo;

/**
 * 用户动态列表
 */
public final class UserFunAdapter extends BaseAdapter {
    Context context;
    /**
     * Must be set before rows are bound; rows bound while it is null get no new click handlers.
     */
    public UserFunActionCallback listener;
    /**
     * Package-private so UserFunSupportClickListener can check it before forwarding a like.
     */
    List<Long> likedIds = new ArrayList<Long>();
    private List<UserFunInfo> items;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public UserFunAdapter(Context context, List<UserFunInfo> items,
                          ImageLoader imageLoader, DisplayImageOptions options) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
        this.displayOptions = options;
    }

    private UserFunInfo getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Records the id, then bumps likeCount and sets isLiked on the first item with that id, and
     * redraws the list. An id matching no item is still recorded, so rows that later show it
     * render as liked.
     */
    public void markLiked(long id){
        likedIds.add(id);
        for(UserFunInfo item : items){
            if(item.id == id){
                item.likeCount += 1;
                item.isLiked = true;
                break;
            }
        }
        notifyDataSetChanged();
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
        final UserFunInfo item = getItemAt(position);

        UserFunViewHolder holder = null;
        // An untagged recycled view is replaced with a freshly inflated row.
        if (convertView == null
                || (convertView != null && convertView.getTag() == null)) {

            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.flea_market_item, null);
            holder = new UserFunViewHolder(this);
            holder.infoLayout = convertView.findViewById(R.id.index_dyn_item_info_ly);
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.index_dyn_item_avatar);
            holder.name = (TextView) convertView
                    .findViewById(R.id.index_dyn_item_name);
            holder.date = (TextView) convertView
                    .findViewById(R.id.index_dyn_item_date);
            holder.from = (TextView) convertView
                    .findViewById(R.id.index_dyn_item_from);
            holder.content = (TextView) convertView
                    .findViewById(R.id.index_dyn_item_content);
            holder.imageContainer = (LinearLayout)
                    convertView.findViewById(R.id.index_dyn_item_imgs);
            holder.shareAction = convertView
                    .findViewById(R.id.index_dyn_item_action_share);
            holder.commentAction = convertView
                    .findViewById(R.id.index_dyn_item_action_comment);
            holder.commentNum = (TextView) convertView
                    .findViewById(R.id.index_dyn_item_action_comment_num);
            holder.supportAction = convertView
                    .findViewById(R.id.index_dyn_item_action_support);
            holder.supportIcon = (ImageView) convertView
                    .findViewById(R.id.index_dyn_item_action_support_iv);
            holder.supportNum = (TextView) convertView
                    .findViewById(R.id.index_dyn_item_action_support_num);

        } else {
            holder = (UserFunViewHolder) convertView.getTag();
        }

        imageLoader.displayImage(item.icon, holder.avatar, displayOptions);
        holder.name.setText(item.nickname);
        holder.date.setText(item.time);
        // The community name follows the user_from string resource.
        holder.from.setText(context.getString(R.string.user_from) + item.communityName);

        // Shown when either the title or the description is non-empty. A null part becomes empty
        // and the two are joined by five spaces; for example, title "T" with a null descp gives "T
        // ".
        if (!TextUtils.isEmpty(item.descp) || !TextUtils.isEmpty(item.title)) {
            holder.content.setText((item.title == null ? "" : item.title) + "     "
                    + (item.descp == null ? "" : item.descp));
            holder.content.setVisibility(View.VISIBLE);
        } else {
            holder.content.setVisibility(View.GONE);
        }

        // Cleared first because a recycled row still holds the previous item's thumbnails.
        holder.imageContainer.removeAllViews();
        if (item.images != null && !item.images.isEmpty()) {
            int width = DensityUtil.dpToPx(context, 70.0F);
            int horiGap = DensityUtil.dpToPx(context, 5.0F);
            // One 70dp square params object with a 5dp right margin is shared by all thumbnails in
            // the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.rightMargin = horiGap;
            for (int index = 0; index < item.images.size(); index++) {
                final String imgPath = item.images.get(index);
                ImageView image = new ImageView(context);
                image.setLayoutParams(params);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.displayImage(imgPath, image, displayOptions);
                holder.imageContainer.addView(image);
            }
        }

        // Counts below 50 show the plain label resource instead of a number, so 49 comments shows
        // the label and 50 shows "50". The same rule applies to likes.
        if (item.commentCount < 50) {
            holder.commentNum.setText(InitApplication.getInstance().getString(R.string.dyn_item_comment));
        } else {
            holder.commentNum.setText(item.commentCount + "");
        }
        if (item.likeCount < 50) {
            holder.supportNum.setText(InitApplication.getInstance().getString(R.string.dyn_item_support));
        } else {
            holder.supportNum.setText(item.likeCount + "");
        }
        // A row counts as liked if the item says so or its id is in likedIds; disabling the action
        // stops repeat likes from this row.
        if (item.isLiked || likedIds.contains(item.id)) {
            holder.supportIcon.setSelected(true);
            holder.supportAction.setEnabled(false);
        } else {
            holder.supportIcon.setSelected(false);
            holder.supportAction.setEnabled(true);
        }

        // Fresh listener objects on each bind tie every handler to this row's current item.
        if (listener != null) {
            holder.infoLayout.setOnClickListener(new UserFunInfoClickListener(this, item));
            holder.imageContainer.setOnClickListener(new UserFunPicClickListener(this, item));

            holder.shareAction.setOnClickListener(new UserFunShareClickListener(this, item));
            holder.commentAction.setOnClickListener(new UserFunCommentClickListener(this, item));
            holder.supportAction.setOnClickListener(new UserFunSupportClickListener(this, item));
        }

        // Tagging here makes later calls with this view take the reuse branch.
        convertView.setTag(holder);

        return convertView;
    }
}
