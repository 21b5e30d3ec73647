/*
 * Runs the blocking AliPay pay call off the UI thread with the prepared order string, then posts
 * the SDK's raw result text to the activity's loadingHandler.
 */
package net.taltario.activity.user.order;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;

final class AliPayThread extends Thread {
	final String payInfo;
	final UserOrderDetailActivity activity;

	AliPayThread(UserOrderDetailActivity activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public final void run() {
		// 构造AliPay 对象
		AliPay alipay = new AliPay(this.activity.activity, this.activity.loadingHandler);

		// 调用支付接口
		String result = alipay.pay(this.payInfo);

		Log.i("info", "result:" + result);

		// 构造Message
		final Message msg = new Message();
		// The value 1 is one of the two codes PayResultHandler treats as a payment result, and obj
		// carries the SDK result string it parses.
		msg.what = 1;
		msg.obj = result;
		// 发送通知
		activity.loadingHandler.sendMessage(msg);
	}
}
