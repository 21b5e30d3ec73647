/*
 * Routes a tap on a feed row by the feed's kind. Client feeds open an in-app screen chosen by
 * feedType, and web feeds open detailUrl with the title in the browse activity. A feed that is
 * neither does nothing.
 */
package net.taltario.adapter;

import android.view.View;

import net.taltario.activity.browse.CommonBrowseActivity;
import net.taltario.activity.index.IndexFeedDetailActivity;
import net.taltario.activity.index.IndexFunActivity;
import net.taltario.model.UserFunInfo;

final class FeedItemClickListener implements View.OnClickListener {
    final FeedListAdapter adapter;
    final UserFunInfo feed;

    FeedItemClickListener(FeedListAdapter feedListAdapter, UserFunInfo feed) {
        this.adapter = feedListAdapter;
        this.feed = feed;
    }

    @Override
    public final void onClick(View view) {
        if (this.feed.isClient()) {
            // Matches ignoring case, so "Carpool" also opens the carpool list with filter "all".
            if ("carpool".equalsIgnoreCase(this.feed.feedType)) {
                IndexFunActivity.start(this.adapter.context, "carpool", "all");
            } else if ("flea_market".equalsIgnoreCase(this.feed.feedType)) {
                IndexFunActivity.start(this.adapter.context, "flea_market", "all");
            } else if ("ec".equalsIgnoreCase(this.feed.feedType)) {
                // Opens nothing directly; it posts message 101 to the handler given to the
                // adapter, which decides what happens.
                this.adapter.handler.sendEmptyMessage(101);
            } else {
                IndexFeedDetailActivity.start(this.adapter.context, this.feed);
            }
        } else if (this.feed.isWeb()) {
            CommonBrowseActivity.startWithUrl(this.adapter.context, this.feed.detailUrl, this.feed.title);
        }
    }
}
