/*
 * Drives paging of the notice list from pull gestures. Pulling down reloads from page 1; pulling
 * up loads the page currently held in pageIndex.
 */
package net.taltario.activity.user;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class NoticeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final UserNoticeActivity activity;

    NoticeRefreshListener(final UserNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The index is reset before loading so the request starts from page 1; this listener never
        // advances the index itself.
        activity.pageIndex = 1;
        activity.loadNotices(activity.pageIndex);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 加载更多
        activity.loadNotices(activity.pageIndex);
    }
}
