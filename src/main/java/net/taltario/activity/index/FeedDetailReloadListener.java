/*
 * Reload click handler that repeats the feed detail request as is, leaving the page untouched,
 * unlike a pull down.
 */
package net.taltario.activity.index;

import android.view.View;

final class FeedDetailReloadListener implements View.OnClickListener {
	final IndexFeedDetailActivity activity;
	FeedDetailReloadListener(IndexFeedDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.requestFeedDetail();
	}
}
