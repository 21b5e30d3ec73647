/*
 * Closes the pay-way list and passes the tapped index to requestPayInfo, which treats any index
 * other than 0 as UnionPay.
 */
package net.taltario.fragment.user;

import android.content.DialogInterface;

/**
 * The pay-way list: 0 Alipay, 1 UnionPay.
 */
final class PayWayClickListener implements DialogInterface.OnClickListener {
	final UserOrderFragment fragment;

	PayWayClickListener(UserOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.requestPayInfo(which);
	}
}
