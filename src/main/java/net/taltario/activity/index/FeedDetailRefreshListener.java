package net.taltario.activity.index;

import android.widget.ListView;

/**
 * a() resets the page before requesting; b() requests without resetting.
 */
final class FeedDetailRefreshListener implements com.handmark.pulltorefresh.library.k<ListView> {
	final IndexFeedDetailActivity activity;
	FeedDetailRefreshListener(IndexFeedDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void a() {
		IndexFeedDetailActivity.resetPage(activity);
		activity.requestFeedDetail();
	}
	@Override
	public final void b() {
		activity.requestFeedDetail();
	}
}
