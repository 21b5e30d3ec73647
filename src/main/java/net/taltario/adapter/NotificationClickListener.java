/*
 * Click handler for a notification row. It passes the row's detailUrl and title, with the
 * adapter's context, to CommonBrowseActivity.startWithUrl.
 */
package net.taltario.adapter;

import android.text.TextUtils;
import android.view.View;

import net.taltario.activity.browse.CommonBrowseActivity;
import net.taltario.model.NotificationInfo;

final class NotificationClickListener implements View.OnClickListener {
	final NotificationAdapter owner;
	final NotificationInfo info;

	NotificationClickListener(NotificationAdapter owner, NotificationInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public final void onClick(final View view) {
	  // A null or empty URL makes the click do nothing.
	  if(!TextUtils.isEmpty(info.detailUrl)) {
	    CommonBrowseActivity.startWithUrl(owner.context, info.detailUrl, info.title);
	  }
	}
}
