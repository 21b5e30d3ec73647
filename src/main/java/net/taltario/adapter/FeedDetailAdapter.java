/*
 * Builds the home feed as one row per day: a date header over a container filled with that day's
 * entries. Default entries use a big layout and the rest use a small one. Each entry shows an icon
 * and a title and gets a FeedDetailClickListener that opens it in the common browser. likedIds is
 * shared with those listeners to mark entries already liked when they are opened, and the last row
 * gets extra padding.
 */
package net.taltario.adapter;

import android.app.Activity;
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
import net.taltario.model.FeedDetailInfo;
import net.taltario.protocol.index.RequestIndexFeedDetailBox;

/**
 * 首页活动列表
 */
public final class FeedDetailAdapter extends BaseAdapter {
    /**
     * Package-private so FeedDetailClickListener can launch activities for results through it.
     */
    Activity activity;
    private List<RequestIndexFeedDetailBox.FeedDetailDay> days;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Public so callers can fill it; FeedDetailClickListener checks it on each click, not at bind
     * time.
     */
    public List<Long> likedIds = new ArrayList<Long>();

    public FeedDetailAdapter(Activity activity, List<RequestIndexFeedDetailBox.FeedDetailDay> days,
                             ImageLoader imageLoader, DisplayImageOptions options) {
        this.activity = activity;
        this.days = days;
        this.imageLoader = imageLoader;
        this.displayOptions = options;
    }

    private RequestIndexFeedDetailBox.FeedDetailDay getDayAt(int position) {
        return days.get(position);
    }

    @Override
    public int getCount() {
        return days == null ? 0 : days.size();
    }

    @Override
    public Object getItem(int position) {
        return getDayAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        final RequestIndexFeedDetailBox.FeedDetailDay day = getDayAt(position);

        // Rows are never tagged here, so this branch runs on every call and each row is built anew
        // from its day.
        if (convertView == null
                || (convertView != null && convertView.getTag() == null)) {

            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.index_feed_detail_item, null);
            TextView date = (TextView) convertView
                    .findViewById(R.id.index_feed_detail_item_date);
            LinearLayout ly = (LinearLayout) convertView
                    .findViewById(R.id.index_feed_detail_item_ly);

            // homeFeedDetails may be null or empty, in which case the row shows only the date.
            List<FeedDetailInfo> detailList = day.homeFeedDetails;
            date.setText(day.ptime);

            if (detailList != null && !detailList.isEmpty()) {
                for (int index = 0; index < detailList.size(); index++) {
                    FeedDetailInfo detailInfo = detailList.get(index);
                    View itemLayout;
                    // Default entries are inserted at index 0 and others are appended, so defaults
                    // end up above small entries with the latest default first. For example,
                    // [small A, default B, small C, default D] gives D, B, A, C.
                    if (detailInfo.isDefault()) {
                        itemLayout = LayoutInflater.from(activity)
                                .inflate(R.layout.index_feed_detail_big_item, null);
                        ly.addView(itemLayout, 0);
                    } else {
                        itemLayout = LayoutInflater.from(activity)
                                .inflate(R.layout.index_feed_detail_small_item, null);
                        ly.addView(itemLayout);
                    }
                    View layout = itemLayout.findViewById(R.id.index_feed_detail_item_ly);
                    ImageView icon = (ImageView) itemLayout
                            .findViewById(R.id.index_feed_detail_item_pic);
                    TextView desc = (TextView) itemLayout
                            .findViewById(R.id.index_feed_detail_item_desc);
                    imageLoader.displayImage(detailInfo.icon, icon, displayOptions);
                    desc.setText(detailInfo.title);

                    // Each listener holds its own entry, so clicks route to that entry regardless
                    // of row.
                    layout.setOnClickListener(new FeedDetailClickListener(this, detailInfo));
                }
            }

            // Only the row at the last position gets 10dp padding on all four sides, converted to
            // pixels for the device density.
            if (position == getCount() - 1) {
                int padding = DensityUtil.dpToPx(activity, 10.0F);
                convertView.setPadding(padding, padding, padding, padding);
            }

        }

        return convertView;
    }
}
