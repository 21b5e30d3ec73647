package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the Alipay payment SDK's AliPay: the billing service cannot be had, so no payment
 * goes through and pay answers "payment failed" (resultStatus 4000). Only a test may set a paid
 * answer (setPaid); then, as Alipay's back end does, the payment notice (out_trade_no,
 * trade_status TRADE_SUCCESS) is posted to the order string's notify_url before 9000 is answered.
 */
public final class AliPay {
	private static boolean paid;

	public AliPay(Activity activity, Handler handler) {
	}

	/** For tests only: whether the payments that follow go through. */
	public static void setPaid(boolean paid) {
		AliPay.paid = paid;
	}

	/** Blocks while it pays, so it is called off the main thread. */
	public String pay(String orderInfo) {
		if (!paid) {
			return "resultStatus={4000};memo={订单支付失败};result={}";
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(field(orderInfo, "notify_url")).openConnection();
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(("out_trade_no=" + URLEncoder.encode(field(orderInfo, "out_trade_no"), "UTF-8")
					+ "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
			out.close();
			connection.getResponseCode();
			connection.disconnect();
		} catch (IOException e) {
			return "resultStatus={6002};memo={" + e + "};result={}";
		}
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
	}

	/** A value of the order string, written key="value" and joined with &. */
	private static String field(String orderInfo, String key) {
		for (String pair : orderInfo.split("&")) {
			if (pair.startsWith(key + "=")) {
				return pair.substring(key.length() + 1).replace("\"", "");
			}
		}
		return "";
	}
}
