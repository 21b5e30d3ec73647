/*
 * Positive action of the order detail's cancel dialog. It uses the activity's activity field as
 * the Android context and the activity's cancelCallback for the reply.
 */
package net.taltario.activity.user.order;

import android.content.DialogInterface;

import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.view.ToastUtil;

import net.taltario.R;
import net.taltario.protocol.shopmall.RequestOrderCancelBox;

/**
 * Confirm handler for the cancel dialog of the detail: sends the cancel for orderId and reports
 * through cancelCallback.
 */
final class CancelOrderClickListener implements DialogInterface.OnClickListener {
	final UserOrderDetailActivity activity;
	final int orderId;

	CancelOrderClickListener(UserOrderDetailActivity activity, int orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Without a network only a toast is shown, and the request is skipped.
		if (NetworkUtil.isNetworkAvailable(activity.activity)) {
			new RequestOrderCancelBox().request(orderId, activity.cancelCallback);
		} else {
			ToastUtil.showDefault(activity.activity, activity.getString(R.string.common_net_error));
		}
		// The dialog closes in both branches.
		dialog.dismiss();
	}
}
