/*
 * Dispatches the order page's handler messages by their what code. Alipay results go straight to
 * handleAlipayResult; row actions first store the row's order in selectedOrder.
 */
package net.taltario.fragment.user;

import android.app.AlertDialog;
import android.os.Message;

import com.cn.taltario.util.MessageListener;

import net.taltario.R;
import net.taltario.activity.user.order.UserOrderDetailActivity;
import net.taltario.model.UserOrderBean;

/**
 * Messages of the order page: 1 Alipay's answer, and from the list's rows (the order in obj) 12
 * cancel, 13 delete, 14 pay, 15 open the detail.
 */
final class OrderMessageHandler implements MessageListener {
	final UserOrderFragment fragment;

	OrderMessageHandler(UserOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMessage(Message msg) {
		if (msg.what == 1) {
			UserOrderFragment.handleAlipayResult(fragment, (String) msg.obj);
			return;
		}
		// Set before the switch so the dialogs and requests that follow act on this order. It is
		// also set for codes the switch does not handle.
		fragment.selectedOrder = (UserOrderBean) msg.obj;
		switch (msg.what) {
		case 12:
			UserOrderDetailActivity.confirm(fragment.activity, R.string.user_order_cancel_order_confirm, R.string.user_order_cancel_order,
					new CancelOrderDialogListener(fragment));
			break;
		case 13:
			UserOrderDetailActivity.confirm(fragment.activity, R.string.user_order_order_delete_confirm, R.string.user_order_order_delete,
					new DeleteOrderDialogListener(fragment));
			break;
		case 14:
			// The tapped index goes to PayWayClickListener, which requests payment info for the
			// stored order.
			new AlertDialog.Builder(fragment.activity).setTitle(R.string.user_order_pay_way)
					.setItems(R.array.user_order_pay_ways, new PayWayClickListener(fragment)).show();
			break;
		case 15:
			// Opened for a result, so the detail screen's answer reaches the hosting activity's
			// onActivityResult.
			UserOrderDetailActivity.startForResult(fragment.activity, fragment.selectedOrder.orderId);
			break;
		default:
			break;
		}
	}
}
