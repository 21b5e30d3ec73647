/*
 * Confirm handler for the cancel-order dialog. It closes the dialog and then checks connectivity.
 * When online, it shows the progress dialog with the canceling text and sends a cancel request for
 * fragment.selectedOrder, answered through fragment.cancelCallback. When offline, it shows only a
 * network-error toast.
 */
package net.taltario.fragment.user;

import android.content.DialogInterface;

import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.view.ToastUtil;

import net.taltario.R;
import net.taltario.protocol.shopmall.RequestOrderCancelBox;

final class CancelOrderDialogListener implements DialogInterface.OnClickListener {
	final UserOrderFragment fragment;
	
	CancelOrderDialogListener(UserOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (NetworkUtil.isConnected(fragment.activity)) {
			fragment.progressDialog.setContentText(fragment.getString(R.string.user_order_canceling));
			fragment.progressDialog.show();
			// selectedOrder must already be set when the dialog is confirmed, because a null one
			// throws here.
			new RequestOrderCancelBox().request(fragment.selectedOrder.orderId, fragment.cancelCallback);
		} else {
			ToastUtil.showDefault(fragment.activity, fragment.getString(R.string.common_net_error));
		}
	}
}
