package net.taltario.activity.user;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.k;

final class NoticeRefreshListener implements k<ListView> {

    final UserNoticeActivity activity;

    NoticeRefreshListener(final UserNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.pageIndex = 1;
        activity.loadNotices(activity.pageIndex);
    }

    @Override
    public final void b() {
        // 加载更多
        activity.loadNotices(activity.pageIndex);
    }
}
