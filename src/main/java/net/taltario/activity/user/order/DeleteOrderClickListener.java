package net.taltario.activity.user.order;

import android.content.DialogInterface;

import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.view.ToastUtil;

import net.taltario.R;
import net.taltario.protocol.shopmall.RequestOrderDeleteBox;

/**
 * Confirm handler for the delete dialog. It sends the delete for the orderId captured at
 * construction and reports through deleteCallback.
 */
final class DeleteOrderClickListener implements DialogInterface.OnClickListener {
	final UserOrderDetailActivity activity;

	final int orderId;

	DeleteOrderClickListener(UserOrderDetailActivity activity, int orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (NetworkUtil.isNetworkAvailable(this.activity.activity)) {
			new RequestOrderDeleteBox().request(this.orderId,
					this.activity.deleteCallback);
		} else {
			ToastUtil.showDefault(activity.activity,
					activity.getString(R.string.common_net_error));
		}

		// The dialog closes whether the request was sent or the network was unavailable.
		dialog.dismiss();
	}
}
