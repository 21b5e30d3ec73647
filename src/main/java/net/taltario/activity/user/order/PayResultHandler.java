/*
 * Receives the AliPay result message and parses its string payload. For codes 1 and 2 it toasts
 * the parsed status text, and on success it also reloads the order and sets result 1.
 */
package net.taltario.activity.user.order;

import android.os.Message;

import com.alipay.android.app.lib.AliResult;
import com.cn.taltario.util.MessageListener;
import com.cn.taltario.view.ToastUtil;

final class PayResultHandler implements MessageListener {
	final UserOrderDetailActivity activity;

	PayResultHandler(UserOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMessage(Message msg) {
		// The payload is parsed before the code is checked, so every message delivered here must
		// carry a String in obj.
		final AliResult aliResult = new AliResult((String) msg.obj);
		aliResult.parseResult();

		switch (msg.what) {
		case 1:
		case 2:
			// Success is recognised only by this exact result text. Any other text only shows the
			// toast.
			if (aliResult.getAliPayResult().equals("支付成功")) {
				activity.loadOrderDetail(activity.orderId);
				// My orders (request 123) moves the order to its paid page on result 1.
				activity.setResult(1);
			}

			ToastUtil.showDefault(activity.activity,
					aliResult.getAliPayResult());
			break;
		default:
			break;
		}
	}
}
