/*
 * Dismiss callback that decides, from a prior YinLian order-info reply, whether to start payment.
 * A null reply shows the YinLian failure toast. A reply whose isSuccess is false shows its
 * errorMsg. Only a successful reply is passed to UserOrderFragment.startYinLianPay.
 */
package net.taltario.fragment.user;

import com.cn.taltario.view.DismissCallback;
import com.cn.taltario.view.ToastUtil;

import net.taltario.R;
import net.taltario.protocol.shopmall.RequestYinLianOrderInfoBox.RequestYinLianResponse;

final class YinLianPayResultAction implements DismissCallback {
	final UserOrderFragment fragment;
	final RequestYinLianResponse response;
	
	YinLianPayResultAction(UserOrderFragment fragment, RequestYinLianResponse response) {
		this.fragment = fragment;
		this.response = response;
	}

	@Override
	public void onDismissed() {
		if (response == null) {
			ToastUtil.showDefault(fragment.activity, fragment.getString(R.string.user_pay_yinlian_failed));
		} else {
			if (response.isSuccess()) {
				UserOrderFragment.startYinLianPay(fragment, response);
			} else {
				ToastUtil.showDefault(fragment.activity, response.errorMsg);
			}
		}
	}
}
