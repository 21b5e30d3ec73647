/*
 * Click handler for one feed entry. When the entry has a detail URL, it copies the entry into a
 * UserFunInfo, picks a page title from the feed type and opens CommonBrowseActivity for a result.
 */
package net.taltario.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import net.taltario.activity.browse.CommonBrowseActivity;
import net.taltario.model.FeedDetailInfo;
import net.taltario.model.UserFunInfo;

final class FeedDetailClickListener implements View.OnClickListener {
    final FeedDetailAdapter adapter;
    final FeedDetailInfo info;

    FeedDetailClickListener(FeedDetailAdapter adapter, FeedDetailInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Entries with a null or empty detail URL ignore clicks.
        if (!TextUtils.isEmpty(info.detailUrl)) {
            UserFunInfo funInfo = new UserFunInfo();
            funInfo.id = info.id;
            funInfo.detailUrl = info.detailUrl;
            funInfo.feedType = info.feedType;
            funInfo.descp = info.title;
            // The entry's single icon becomes the one-item image list.
            ArrayList<String> imgList = new ArrayList<String>();
            imgList.add(info.icon);
            funInfo.images = imgList;
            // Liked state comes from the adapter's shared likedIds at click time.
            if (adapter.likedIds.contains(info.id)) {
                funInfo.isLiked = true;
            }
            // feedType is matched case-insensitively; any unlisted type leaves the title empty.
            String htmlTitle = "";
            if ("community_news".equalsIgnoreCase(info.feedType)) {
                htmlTitle = "小区头条";
            } else if ("city_activity".equalsIgnoreCase(info.feedType)) {
                htmlTitle = "同城活动";
            } else if ("hot_topic".equalsIgnoreCase(info.feedType)) {
                htmlTitle = "热门话题";
            } else if ("chatting".equalsIgnoreCase(info.feedType)) {
                htmlTitle = "侃大山";
            } else if ("encyclopedia".equalsIgnoreCase(info.feedType)) {
                htmlTitle = "生活百科";
            }

            Intent intent = new Intent();
            intent.setClass(adapter.activity, CommonBrowseActivity.class);
            intent.putExtra("indexDynamicInfo", funInfo);
            intent.putExtra("showAction", true);
            intent.putExtra("htmlTitle", htmlTitle);
            // Started for a result so the calling activity receives the outcome under request code
            // 1012.
            adapter.activity.startActivityForResult(intent, 1012);
        }
    }
}
