/*
 * Runs the Alipay SDK's pay call on a worker thread and posts the returned result string to the
 * fragment's uiHandler as a Message with what set to 1.
 */
package net.taltario.fragment.user;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;

final class AlipayPayThread extends Thread {
	final UserOrderFragment fragment;
	final String orderInfo;
	
	AlipayPayThread(UserOrderFragment fragment, String orderInfo) {
		this.fragment = fragment;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		AliPay alipay = new AliPay(fragment.activity, fragment.uiHandler);

		// pay returns its result directly, so the call runs on this worker thread and not on the
		// UI thread.
		String result = alipay.pay(orderInfo);

		Log.i("info", "result:" + result);
		
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		fragment.uiHandler.sendMessage(msg);
	}
}
