/*
 * Routes a fun list entry's like, share, comment and click actions to IndexFunActivity's static
 * helpers.
 */
package net.taltario.activity.index;

import android.text.TextUtils;

import net.taltario.adapter.UserFunActionCallback;
import net.taltario.config.ServiceCategories;
import net.taltario.model.UserFunInfo;
import net.taltario.share.ShareContent;

final class FunItemActionListener implements UserFunActionCallback {
	final IndexFunActivity activity;
	FunItemActionListener(IndexFunActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onLike(UserFunInfo item) {
		IndexFunActivity.requestSupport(activity, item.id, item.feedType);
	}
	
	@Override
	public final void onShare(UserFunInfo item) {
		// The first image becomes the share picture; a null or empty list yields an empty string.
		String img = (item.images != null && !item.images.isEmpty()) ? item.images.get(0) : "";
		// The title wraps the feedType's category name in brackets after a fixed prefix, and
		// appending "" always gives a String for the description.
		ShareContent shareContent = new ShareContent(item.detailUrl, img,
				"小区宝[" + ServiceCategories.getCategories().get(item.feedType) + "]", "", item.descp + "");
		IndexFunActivity.openShare(activity, shareContent);
	}
	
	@Override
	public final void onComment(UserFunInfo item) {
		// Comment and item click do the same thing: without a detailUrl the tap is ignored.
		if (!TextUtils.isEmpty(item.detailUrl)) {
			IndexFunActivity.openDetail(activity, item);
		}
	}
	
	@Override
	public final void onItemClick(UserFunInfo item) {
		if (!TextUtils.isEmpty(item.detailUrl)) {
			IndexFunActivity.openDetail(activity, item);
		}
	}
}
