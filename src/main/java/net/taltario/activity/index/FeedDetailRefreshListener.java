package net.taltario.activity.index;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull down resets the page before requesting; a pull up requests without resetting.
 */
final class FeedDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final IndexFeedDetailActivity activity;
	FeedDetailRefreshListener(IndexFeedDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		IndexFeedDetailActivity.resetPage(activity);
		activity.requestFeedDetail();
	}
	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.requestFeedDetail();
	}
}
