package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

/**
 * Stand-in for the UnionPay payment plug-in's entry UPPayAssistEx: the billing service cannot be
 * had. startPay opens the plug-in's PayActivity for the transaction number (tn) with request code
 * 10; its answer comes back to the caller's onActivityResult with the extra "pay_result", which is
 * "fail" unless a test set a paid answer (setPaid).
 */
public final class UPPayAssistEx {
	static boolean paid;

	/** For tests only: whether the payments that follow go through. */
	public static void setPaid(boolean paid) {
		UPPayAssistEx.paid = paid;
	}

	/** mode "00" is the production system, "01" the test system. Answers 0: the plug-in is there. */
	public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
		Intent intent = new Intent(context, PayActivity.class);
		intent.putExtra("tn", orderInfo);
		intent.putExtra("paid", paid);
		((Activity) context).startActivityForResult(intent, 10);
		return 0;
	}
}
