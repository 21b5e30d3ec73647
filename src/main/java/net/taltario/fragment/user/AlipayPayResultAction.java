/*
 * Runs when a dialog is dismissed and uses the earlier Alipay order info to decide what happens
 * next. A null info shows the generic Alipay failure toast. An info whose isSuccess is false shows
 * its own errorMsg. Only a successful one reaches UserOrderFragment.startAlipayPay.
 */
package net.taltario.fragment.user;

import com.cn.taltario.view.DismissCallback;
import com.cn.taltario.view.ToastUtil;

import net.taltario.R;
import net.taltario.model.AlipayOrderInfo;

final class AlipayPayResultAction implements DismissCallback {
	final UserOrderFragment fragment;
	final AlipayOrderInfo info;
	
	AlipayPayResultAction(UserOrderFragment fragment, AlipayOrderInfo info) {
		this.fragment = fragment;
		this.info = info;
	}

	@Override
	public void onDismissed() {
		if (info == null) {
			ToastUtil.showDefault(fragment.activity, fragment.getString(R.string.user_pay_zhifubao_failed));
		} else {
			if (info.isSuccess()) {
				UserOrderFragment.startAlipayPay(fragment, info);
			} else {
				ToastUtil.showDefault(fragment.activity, info.errorMsg);
			}
		}
	}
}
